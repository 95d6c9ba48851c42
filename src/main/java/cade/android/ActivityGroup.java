/*
 * A group record whose children list holds the records registered under it; removeActivity drops
 * every child whose activity is that very instance.
 */
package cade.android;

import android.app.Activity;

import java.util.Vector;

public final class ActivityGroup extends ActivityRecord{
    public Vector children = new Vector();

    public final void removeActivity(Activity a){
        if(!children.isEmpty()){
            ActivityRecord r = null;
            for(int i = children.size() - 1; i >=0; i--){
                r = (ActivityRecord)children.elementAt(i);
                if(r.activity  == a){
                    children.remove(r);
                }
            }
        }
    }
}
