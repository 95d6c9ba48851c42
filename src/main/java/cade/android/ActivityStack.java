/*
 * Keeps one process-wide registry of live activities as records, oldest first, plus a
 * last-in-first-out pool of activity classes that popClass hands out and onDestroy refills. A
 * beginGroup call turns only the next registerActivity into a group record, indexed by tag, and
 * later plain records are also added as children of the newest group. saveClassFor picks an older
 * group to return to, and restoreSaved or restartSaved then relaunch with reorder-to-front.
 * putByName, resumeByName and onPaused separately track a named current activity and whether it is
 * resumed.
 */
package cade.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import mww.cade.animal.NA_AlligatorActivity;
import mww.cade.animal.NA_AlpacaActivity;
import mww.cade.animal.NA_AntelopeActivity;
import mww.cade.animal.NA_ApeActivity;
import mww.cade.animal.NA_ArmadilloActivity;
import mww.cade.animal.NA_BadgerActivity;
import mww.cade.animal.NA_BatActivity;
import mww.cade.animal.NA_BearActivity;
import mww.cade.animal.NA_BeaverActivity;
import mww.cade.animal.NA_BeeActivity;
import mww.cade.animal.NA_BirdActivity;
import mww.cade.animal.NA_BisoActivity;
import mww.cade.animal.NA_BoarActivity;
import mww.cade.animal.NA_ButterflyActivity;
import mww.cade.animal.NA_CamelActivity;
import mww.cade.animal.NA_CatActivity;
import mww.cade.animal.NA_CattleActivity;
import mww.cade.animal.NA_CheetahActivity;
import mww.cade.animal.NA_ChickenActivity;
import mww.cade.animal.NA_ClamActivity;
import mww.cade.animal.NA_CockroachActivity;
import mww.cade.animal.NA_CodfishActivity;
import mww.cade.animal.NA_CoyoteActivity;
import mww.cade.animal.NA_CraneActivity;
import mww.cade.animal.NA_CrowActivity;
import mww.cade.animal.NA_DeerActivity;
import mww.cade.animal.NA_DinosaurActivity;
import mww.cade.animal.NA_DogActivity;
import mww.cade.animal.NA_DolphinActivity;
import mww.cade.animal.NA_DonkeyActivity;
import mww.cade.animal.NA_DoveActivity;
import mww.cade.animal.NA_DuckActivity;
import mww.cade.animal.NA_EagleActivity;
import mww.cade.animal.NA_EelActivity;
import mww.cade.animal.NA_ElephantActivity;
import mww.cade.animal.NA_ElkActivity;
import mww.cade.animal.NA_EmuActivity;
import mww.cade.animal.NA_FalconActivity;
import mww.cade.animal.NA_FerretActivity;
import mww.cade.animal.NA_FinchActivity;
import mww.cade.animal.NA_FishActivity;
import mww.cade.animal.NA_FlyActivity;
import mww.cade.animal.NA_FoxActivity;
import mww.cade.animal.NA_FrogActivity;
import mww.cade.animal.NA_GerbilActivity;
import mww.cade.animal.NA_GiraffeActivity;
import mww.cade.animal.NA_GnatActivity;
import mww.cade.animal.NA_GnuActivity;
import mww.cade.animal.NA_GoatActivity;
import mww.cade.animal.NA_GooseActivity;
import mww.cade.animal.NA_GorillaActivity;
import mww.cade.animal.NA_GrasshopperActivity;
import mww.cade.animal.NA_GrouseActivity;
import mww.cade.animal.NA_GuineaActivity;
import mww.cade.animal.NA_GullActivity;
import mww.cade.animal.NA_HamsterActivity;
import mww.cade.animal.NA_HareActivity;
import mww.cade.animal.NA_HawkActivity;
import mww.cade.animal.NA_HedgehogActivity;
import mww.cade.animal.NA_HeronActivity;
import mww.cade.animal.NA_HippopotamusActivity;
import mww.cade.animal.NA_HogActivity;
import mww.cade.animal.NA_HornetActivity;
import mww.cade.animal.NA_HorseActivity;
import mww.cade.animal.NA_HoundActivity;
import mww.cade.animal.NA_HumanActivity;
import mww.cade.animal.NA_HummingbirdActivity;
import mww.cade.animal.NA_HyenaActivity;
import mww.cade.animal.NA_JayActivity;
import mww.cade.animal.NA_JellyfishActivity;
import mww.cade.animal.NA_KangarooActivity;
import mww.cade.animal.NA_KoalaActivity;
import mww.cade.animal.NA_LarkActivity;
import mww.cade.animal.NA_LeopardActivity;
import mww.cade.animal.NA_LionActivity;
import mww.cade.animal.NA_LlamaActivity;
import mww.cade.animal.NA_LocustActivity;
import mww.cade.animal.NA_LouseActivity;
import mww.cade.animal.NA_MagpieActivity;
import mww.cade.animal.NA_MallardActivity;
import mww.cade.animal.NA_MartenActivity;
import mww.cade.animal.NA_MoleActivity;
import mww.cade.animal.NA_MonkeyActivity;
import mww.cade.animal.NA_MooseActivity;
import mww.cade.animal.NA_MosquitoActivity;
import mww.cade.animal.NA_MouseActivity;
import mww.cade.animal.NA_MuleActivity;
import mww.cade.animal.NA_NightingaleActivity;
import mww.cade.animal.NA_OpossumActivity;
import mww.cade.animal.NA_OstrichActivity;
import mww.cade.animal.NA_OtterActivity;
import mww.cade.animal.NA_OwlActivity;
import mww.cade.animal.NA_OxActivity;
import mww.cade.animal.NA_OysterActivity;
import mww.cade.animal.NA_PandaActivity;
import mww.cade.animal.NA_ParrotActivity;
import mww.cade.animal.NA_PeafowlActivity;
import mww.cade.animal.NA_PenguinActivity;
import mww.cade.animal.NA_PheasantActivity;
import mww.cade.animal.NA_PigActivity;
import mww.cade.animal.NA_PigeonActivity;
import mww.cade.animal.NA_PlatypusActivity;
import mww.cade.animal.NA_PorpoiseActivity;
import mww.cade.animal.NA_PrairieActivity;
import mww.cade.animal.NA_PronghornActivity;
import mww.cade.animal.NA_QuailActivity;
import mww.cade.animal.NA_RabbitActivity;
import mww.cade.animal.NA_RaccoonActivity;
import mww.cade.animal.NA_RatActivity;
import mww.cade.animal.NA_RavenActivity;
import mww.cade.animal.NA_ReindeerActivity;
import mww.cade.animal.NA_RhinocerosActivity;
import mww.cade.animal.NA_SandActivity;
import mww.cade.animal.NA_SeaActivity;
import mww.cade.animal.NA_SealActivity;
import mww.cade.animal.NA_SeastarActivity;
import mww.cade.animal.NA_ServalActivity;
import mww.cade.animal.NA_SharkActivity;
import mww.cade.animal.NA_SheepActivity;
import mww.cade.animal.NA_SkunkActivity;
import mww.cade.animal.NA_SnakeActivity;
import mww.cade.animal.NA_SpiderActivity;
import mww.cade.animal.NA_SquirrelActivity;
import mww.cade.animal.NA_SwallowActivity;
import mww.cade.animal.NA_SwanActivity;
import mww.cade.animal.NA_TermiteActivity;
import mww.cade.animal.NA_TigerActivity;
import mww.cade.animal.NA_ToadActivity;
import mww.cade.animal.NA_TroutActivity;
import mww.cade.animal.NA_TurkeyActivity;
import mww.cade.animal.NA_TurtleActivity;
import mww.cade.animal.NA_WallabyActivity;
import mww.cade.animal.NA_WalrusActivity;
import mww.cade.animal.NA_WaspActivity;
import mww.cade.animal.NA_WeaselActivity;
import mww.cade.animal.NA_WhaleActivity;
import mww.cade.animal.NA_WolfActivity;
import mww.cade.animal.NA_WombatActivity;
import mww.cade.animal.NA_WoodpeckerActivity;
import mww.cade.animal.NA_WrenActivity;
import mww.cade.animal.NA_YakActivity;
import mww.cade.animal.NA_YellowActivity;
import mww.cade.animal.NA_ZebraActivity;
import mww.cade.animal.NA_armActivity;
import mww.cade.animal.NA_snipeActivity;
import mww.cade.animal.NA_sparrowActivity;

public final class ActivityStack{
	/**
	 * The only instance, since the constructor is private, so all the state below is shared
	 * through this field.
	 */
	public static ActivityStack instance = new ActivityStack();
	/**
	 * ActivityRecord and ActivityGroup entries in registration order, index 0 the oldest; each
	 * method scans it from whichever end it needs.
	 */
	public Vector activities = new Vector();
	/**
	 * Group records by tag; registerActivity adds and onDestroy removes. A second group with the
	 * same tag replaces the first here while both stay in activities.
	 */
	public Hashtable groupsByTag = new Hashtable();
	/**
	 * popClass takes the most recently pushed class, so the constructor's last push is handed out
	 * first and a class returned by onDestroy is reused next.
	 */
	public Stack classStack = new Stack();
	/**
	 * Activities by id, filled by putByName and read by lookupActivity and resumeByName.
	 */
	public Hashtable activitiesByName = new Hashtable();
	/**
	 * Set by beginGroup and cleared by endGroup or by the next registerActivity, so it applies to
	 * one registration only.
	 */
	public boolean creatingGroup  = false;	
	/**
	 * Class of the group activity chosen by saveClassFor; non-null means restoreSaved and
	 * restartSaved will act.
	 */
	public Class savedClass = null;
	/**
	 * Index into activities of that group's record, or -1 when saveClassFor didn't meet it in its
	 * scan.
	 */
	public int savedIndex = -1;
	/**
	 * Set only by resumeByName; onPaused clears resumed but keeps currentActivity, so isResumed
	 * needs both.
	 */
	public Activity currentActivity = null;
	public boolean resumed = false;
	public int count = 0;
	
//Animal Activity Classes
	private ActivityStack(){
		// Pushed in this order, so the first popClass returns NA_ZebraActivity, the next
		// NA_YellowActivity, and NA_AlligatorActivity comes out last.
		classStack.push(NA_AlligatorActivity.class);
		classStack.push(NA_AlpacaActivity.class);
		classStack.push(NA_AntelopeActivity.class);
		classStack.push(NA_ApeActivity.class);
		classStack.push(NA_ArmadilloActivity.class);
		classStack.push(NA_BadgerActivity.class);
		classStack.push(NA_BatActivity.class);
		classStack.push(NA_BearActivity.class);
		classStack.push(NA_BeaverActivity.class);
		classStack.push(NA_BeeActivity.class);
		classStack.push(NA_BirdActivity.class);
		classStack.push(NA_BisoActivity.class);
		classStack.push(NA_BoarActivity.class);
		classStack.push(NA_ButterflyActivity.class);
		classStack.push(NA_CamelActivity.class);
		classStack.push(NA_CatActivity.class);
		classStack.push(NA_CattleActivity.class);
		classStack.push(NA_CheetahActivity.class);
		classStack.push(NA_ChickenActivity.class);
		classStack.push(NA_ClamActivity.class);		
		classStack.push(NA_CockroachActivity.class);
		classStack.push(NA_CodfishActivity.class);
		classStack.push(NA_CoyoteActivity.class);
		classStack.push(NA_CraneActivity.class);
		classStack.push(NA_CrowActivity.class);
		classStack.push(NA_DeerActivity.class);
		classStack.push(NA_DinosaurActivity.class);
		classStack.push(NA_DogActivity.class);
		classStack.push(NA_DolphinActivity.class);
		classStack.push(NA_DonkeyActivity.class);
		classStack.push(NA_DoveActivity.class);
		classStack.push(NA_DuckActivity.class);
		classStack.push(NA_EagleActivity.class);
		classStack.push(NA_EelActivity.class);
		classStack.push(NA_ElephantActivity.class);
		classStack.push(NA_ElkActivity.class);
		classStack.push(NA_EmuActivity.class);
		classStack.push(NA_FalconActivity.class);
		classStack.push(NA_FerretActivity.class);
		classStack.push(NA_FishActivity.class);
		classStack.push(NA_FinchActivity.class);
		classStack.push(NA_FlyActivity.class);
		classStack.push(NA_FoxActivity.class);
		classStack.push(NA_FrogActivity.class);
		classStack.push(NA_armActivity.class);
		classStack.push(NA_GerbilActivity.class);
		classStack.push(NA_GiraffeActivity.class);
		classStack.push(NA_GnatActivity.class);
		classStack.push(NA_GnuActivity.class);
		classStack.push(NA_GoatActivity.class);
		classStack.push(NA_GooseActivity.class);
		classStack.push(NA_GorillaActivity.class);
		classStack.push(NA_GrasshopperActivity.class);
		classStack.push(NA_GrouseActivity.class);
		classStack.push(NA_GuineaActivity.class);
		classStack.push(NA_GullActivity.class);
		classStack.push(NA_HamsterActivity.class);
		classStack.push(NA_HareActivity.class);
		classStack.push(NA_HawkActivity.class);
		classStack.push(NA_HedgehogActivity.class);
		classStack.push(NA_HeronActivity.class);
		classStack.push(NA_HippopotamusActivity.class);
		classStack.push(NA_HornetActivity.class);
		classStack.push(NA_HogActivity.class);
		classStack.push(NA_HorseActivity.class);
		classStack.push(NA_HoundActivity.class);
		classStack.push(NA_HumanActivity.class);
		classStack.push(NA_HummingbirdActivity.class);
		classStack.push(NA_HyenaActivity.class);
		classStack.push(NA_JayActivity.class);
		classStack.push(NA_JellyfishActivity.class);
		classStack.push(NA_KangarooActivity.class);
		classStack.push(NA_KoalaActivity.class);
		classStack.push(NA_LarkActivity.class);
		classStack.push(NA_LeopardActivity.class);
		classStack.push(NA_LionActivity.class);
		classStack.push(NA_LlamaActivity.class);
		classStack.push(NA_LocustActivity.class);
		classStack.push(NA_LouseActivity.class);
		classStack.push(NA_MagpieActivity.class);
		classStack.push(NA_MallardActivity.class);
		classStack.push(NA_MartenActivity.class);
		classStack.push(NA_MoleActivity.class);
		classStack.push(NA_MonkeyActivity.class);
		classStack.push(NA_MooseActivity.class);
		classStack.push(NA_MosquitoActivity.class);
		classStack.push(NA_MouseActivity.class);
		classStack.push(NA_MuleActivity.class);
		classStack.push(NA_NightingaleActivity.class);
		classStack.push(NA_OpossumActivity.class);
		classStack.push(NA_OstrichActivity.class);
		classStack.push(NA_OtterActivity.class);
		classStack.push(NA_OwlActivity.class);
		classStack.push(NA_OxActivity.class);
		classStack.push(NA_OysterActivity.class);
		classStack.push(NA_PandaActivity.class);
		classStack.push(NA_ParrotActivity.class);
		classStack.push(NA_PeafowlActivity.class);
		classStack.push(NA_PenguinActivity.class);
		classStack.push(NA_PheasantActivity.class);
		classStack.push(NA_PigActivity.class);
		classStack.push(NA_PigeonActivity.class);
		classStack.push(NA_PlatypusActivity.class);
		classStack.push(NA_PorpoiseActivity.class);
		classStack.push(NA_PrairieActivity.class);
		classStack.push(NA_PronghornActivity.class);
		classStack.push(NA_QuailActivity.class);
		classStack.push(NA_RabbitActivity.class);
		classStack.push(NA_RaccoonActivity.class);
		classStack.push(NA_RatActivity.class);
		classStack.push(NA_RavenActivity.class);
		classStack.push(NA_ReindeerActivity.class);
		classStack.push(NA_RhinocerosActivity.class);
		classStack.push(NA_SandActivity.class);
		classStack.push(NA_SealActivity.class);
		classStack.push(NA_SeastarActivity.class);
		classStack.push(NA_SeaActivity.class);
		classStack.push(NA_ServalActivity.class);
		classStack.push(NA_SharkActivity.class);
		classStack.push(NA_SheepActivity.class);
		classStack.push(NA_SkunkActivity.class);
		classStack.push(NA_SnakeActivity.class);
		classStack.push(NA_snipeActivity.class);
		classStack.push(NA_sparrowActivity.class);
		classStack.push(NA_SpiderActivity.class);
		classStack.push(NA_SquirrelActivity.class);
		classStack.push(NA_SwallowActivity.class);
		classStack.push(NA_SwanActivity.class);
		classStack.push(NA_TermiteActivity.class);
		classStack.push(NA_TigerActivity.class);
		classStack.push(NA_ToadActivity.class);
		classStack.push(NA_TroutActivity.class);
		classStack.push(NA_TurkeyActivity.class);
		classStack.push(NA_TurtleActivity.class);
		classStack.push(NA_WallabyActivity.class);
		classStack.push(NA_WalrusActivity.class);
		classStack.push(NA_WaspActivity.class);
		classStack.push(NA_WeaselActivity.class);
		classStack.push(NA_WhaleActivity.class);
		classStack.push(NA_WolfActivity.class);
		classStack.push(NA_WombatActivity.class);
		classStack.push(NA_WoodpeckerActivity.class);
		classStack.push(NA_WrenActivity.class);
		classStack.push(NA_YakActivity.class);
		classStack.push(NA_YellowActivity.class);
		classStack.push(NA_ZebraActivity.class);
	}
	
	
	/**
	 * Newest group record in activities, or null when there is none; registerActivity attaches
	 * plain records to it.
	 */
	private synchronized ActivityGroup topGroup(){
		for(int i = activities.size() -1 ; i >= 0; i--){
			if(activities.get(i) instanceof ActivityGroup)
				return (ActivityGroup)activities.get(i);
		}
		return null;
	}
	
	/**
	 * Scans groups newest first and returns the first whose children hold a record for this very
	 * instance, matched by identity rather than class, or null.
	 */
	private synchronized ActivityGroup groupOf(Activity a){
		for(int i = activities.size() -1; i>= 0; i--){
			if((activities.get(i) instanceof ActivityGroup)){
				ActivityGroup g = (ActivityGroup)activities.get(i);
				for(int j = g.children.size()-1; j>= 0; j--){
					ActivityRecord r = (ActivityRecord)g.children.elementAt(j);
					if(r.activity == a){
						return g;
					}
				}
			}
		}
		return null;
	}
	
	public final int size(){
		return this.activities.size();
	}
	
	/**
	 * Returns the activity of the oldest record with this tag, or null. Every record needs a non-null tag, or
	 * equals throws.
	 */
	public final Activity activityNamed(String tag){
		ActivityRecord r = null;
		for(int i = 0; i< this.activities.size();i++){
			r = (ActivityRecord)this.activities.get(i);
			if(r.tag.equals(tag))
				return r.activity;
		}
		return null;
	}
	
	public final synchronized void onDestroy(Activity activity){
		if(!this.activities.isEmpty()){
			ActivityRecord r = null;
			
			// Picks the oldest record whose activity has the same class name, not the same
			// instance; if two live records share a class, the older one is dropped.
			for(int i = 0; i < this.activities.size(); i++){
				r = (ActivityRecord)this.activities.get(i);
				
				if(r.activity.getClass().getName().equals(activity.getClass().getName()))
					break;				
				else
					r = null;
			}
			// r is null here only when no record matched, since each non-matching pass resets it.
			if(r == null){
				Log.d("CADE_JAVA","ShadowActivity not found, "+activity);
				return;
			}
		
			this.activities.remove(r);
			// Returns the class to the pool so popClass can hand it out again.
			this.classStack.push(r.activity.getClass());
			
			// A group record leaves the tag index while its children stay in activities; a plain
			// record is removed from whichever group holds this instance.
			if(r.grouped)
				this.groupsByTag.remove(r.tag);
			else{
				// groupOf matches by identity with the passed activity, while the record above was
				// matched by class name.
				ActivityGroup g = this.groupOf(activity);
				if(g != null) 
					g.removeActivity(activity);
			}			
		}
	}
	
	public final synchronized void registerActivity(Activity a, String tag, String label){
		// The pending beginGroup decides the record type, and grouped mirrors it for later checks.
		ActivityRecord r = (this.creatingGroup ? (new ActivityGroup()) : (new ActivityRecord()));
		r.tag = tag;
		r.label = label;
		r.activity = a;
		r.grouped = this.creatingGroup;
		this.activities.add(r);
		
		// Logs every record, newest first, with dashes for groups and colons for plain records.
		for(int i = this.activities.size() - 1; i>=0 ; i--){
			if(( (ActivityRecord)this.activities.get(i)).grouped)
				Log.d("CADE_JAVA","------------"+((ActivityRecord)this.activities.get(i)).activity);
			else
				Log.d("CADE_JAVA","::::::::::::"+((ActivityRecord)this.activities.get(i)).activity);
		}
		
		// A group's tag is its key in groupsByTag and Hashtable rejects a null key; a reused tag
		// replaces the older group there.
		if(this.creatingGroup)
			this.groupsByTag.put(tag, r);
		else{
			// A plain record joins the newest group, e.g. with activities [G, A] where A joined G,
			// registering B gives G.children = [A, B].
			ActivityGroup g = this.topGroup();
			if(g != null)
				g.children.add(r);
		}			
		
		// Cleared so only this one registration becomes a group.
		this.creatingGroup = false;
	}
	
	public final synchronized void putByName(String id, Activity a){
		// Ends with id mapped to a; Hashtable throws NullPointerException for a null id or
		// activity.
		if(this.activitiesByName.get(id) != null)
			this.activitiesByName.remove(id);
		
		this.activitiesByName.put(id, a);
	}
	
	/**
	 * Finds only group records, since only groups are stored by tag; null when the tag is
	 * unknown.
	 */
	public final Activity findGroupActivity(String tag){
		// A null tag makes Hashtable.get throw NullPointerException.
		ActivityRecord r = (ActivityRecord)this.groupsByTag.get(tag);
		return(r== null ? null : r.activity);
	}
	
	public final synchronized void beginGroup(){
		this.creatingGroup = true;
	}
		
	public final synchronized boolean onPaused(Activity activity){
		// Pauses of any other activity return false and change nothing.
		if(activity == this.currentActivity){
			this.resumed = false;
			return true;
		}
		return false;
	}//just updates the state
	
	/**
	 * Cancels a pending beginGroup when no registration followed it.
	 */
	public final synchronized void endGroup(){
		this.creatingGroup = false;
	}
	
	/**
	 * Relaunches the given activity, not the saved one, whenever a save is pending, and leaves
	 * savedClass set.
	 */
	public final synchronized boolean restartSaved(Activity activity){
		if(this.savedClass != null){
			relaunch(activity);
			return true;
		}
		return false;
	}
	
	public final synchronized boolean saveClassFor(String groupTag){
		// An unknown tag still returns true with no saved state changed.
		ActivityRecord target = (ActivityRecord)this.groupsByTag.get(groupTag);
		if(target != null){
			int backToIndex = -1;
			boolean otherGroupFound = false;
			// Walks newest to oldest over group records only. E.g. activities [G1, A, G2, B] with
			// G1's tag: B and A are skipped, G2 sets otherGroupFound, and G1 at index 0 gives
			// backToIndex 0; with G2's tag, G2 is met first and false is returned.
			for(int i =this.activities.size() -1; i>= 0; i--){
				ActivityRecord current = (ActivityRecord)this.activities.get(i);
				if(current.grouped){
					if(current.activity == target.activity){
						if(otherGroupFound)
							backToIndex = i;
						else
							return false;
						break;
					}
					else
						otherGroupFound = true;
				}
			}
			
			// If the target's record wasn't met in activities, backToIndex is still -1 here, and
			// restoreSaved's get(-1) then throws into its catch and returns false.
			this.savedClass = target.activity.getClass();		
			this.savedIndex = backToIndex;
			return true;
		}
		else 
			return true;
	}
	
	public final synchronized boolean restoreSaved(Activity activity){
		if(this.savedClass != null){
			try{
				// Vector.get throws for -1 or an index past the end, as when records were removed
				// after saveClassFor; the catch below turns that into false.
				ActivityRecord saved = (ActivityRecord)this.activities.get(this.savedIndex);
				// A plain record at the index, or a group of the saved class, is brought forward;
				// otherwise the given activity is relaunched and the save dropped.
				if((!saved.grouped) || (saved.activity.getClass() == this.savedClass)){
					relaunch(saved.activity);
					
					// Moves the record to the newest slot to match the reordering: with [G1, A,
					// G2, B] and savedIndex 0, add gives [G1, A, G2, B, G1] and remove(0) gives
					// [A, G2, B, G1]. savedClass stays set on this path.
					this.activities.add(saved);
					this.activities.remove(this.savedIndex);
					
				}
				else{
					relaunch(activity); 
					this.savedClass = null;
				}
				
				return true;
				
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return false;
	}
	
	/**
	 * Returns null for an unknown id; a null id throws NullPointerException.
	 */
	public final synchronized Activity lookupActivity(String id){
		return (Activity)this.activitiesByName.get(id);
	}
	
	/**
	 * True only between resumeByName and an onPaused for that same activity.
	 */
	public final synchronized boolean isResumed(){
		return this.currentActivity != null && this.resumed;
	}
	
	/**
	 * Stack.pop throws EmptyStackException once every pooled class is out and none has come back
	 * through onDestroy.
	 */
	public final synchronized Class popClass(){
		return (Class)this.classStack.pop();
	}
	
	public final synchronized void relaunch(Activity activity){
		// Targets the activity's own class; FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
		// instance of it in the task to the front instead of starting a new one.
		Intent intent = new Intent(activity, activity.getClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivityForResult(intent, 696969);
        // Zero for both animations makes the switch happen with no transition.
        activity.overridePendingTransition(0, 0);
	}
	
	public final synchronized boolean resumeByName(String name){
		Activity activity = (Activity)this.activitiesByName.get(name);
		
		// An unknown name leaves currentActivity and resumed untouched.
		if(activity == null)
			return false;
		
		this.currentActivity = activity;
		this.resumed = true;
		
		return true;
	}
	
}
