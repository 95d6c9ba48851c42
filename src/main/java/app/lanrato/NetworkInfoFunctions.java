/*
 * Serves three script functions that report network details for RuntimeState.currentActivity. Each
 * returns null when no value is found. The type name comes from the first connected network. MCC
 * and MNC come from the TelephonyManager operator string, falling back to the resource
 * Configuration.
 */
package app.lanrato;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cade.android.BaseRuntimeActivity;
import cade.android.RuntimeState;
import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

public final class NetworkInfoFunctions extends CommandRegistry {
    protected static NetworkInfoFunctions instance = new NetworkInfoFunctions();

    public final void registerFunctions() {
        register("Network::getTypeName");
        register("Network::getMcc");
        register("Network::getMnc");
    }

    @Override
    protected final Value evaluate(String name, CommandArgs argv) {
        Value ret = null;
        if(name.equals("Network::getTypeName")) {
            BaseRuntimeActivity activity = RuntimeState.currentActivity;
            ConnectivityManager cm = (ConnectivityManager)
                activity.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // Networks are checked in array order and the first connected one wins; with none
            // connected, ret stays null.
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if(netInfo != null) {
                for(int i = 0; i < netInfo.length; i++) {
                    if(netInfo[i].isConnected()) {
                        ret = CommandArgs.ofString(
                            netInfo[i].getTypeName());
                        break;
                    }
                }
            }
        }
        else if(name.equals("Network::getMcc")) {
            BaseRuntimeActivity activity = RuntimeState.currentActivity;
            TelephonyManager teleManager = (TelephonyManager)
                activity.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = teleManager.getNetworkOperator();
            // the operator is empty while no network is registered
            if(operator != null && operator.length() >= 3) {
                // An operator "310260" gives MCC "310"; the MNC branch takes the rest, "260".
                ret = CommandArgs.ofString(operator.substring(0, 3));
            }
            else {
                // A configuration mcc of 0 counts as unset and yields null; 42 would be padded to
                // "042".
                int mcc = activity.getResources()
                          .getConfiguration().mcc;
                if(mcc != 0) {
                    ret = CommandArgs.ofString(String.format("%03d", mcc));
                }
            }
        }
        else if(name.equals("Network::getMnc")) {
            BaseRuntimeActivity activity = RuntimeState.currentActivity;
            TelephonyManager teleManager = (TelephonyManager)
                activity.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = teleManager.getNetworkOperator();
            // The MNC needs more than three characters, so a three-character operator falls back
            // to the configuration.
            if(operator != null && operator.length() > 3) {
                ret = CommandArgs.ofString(operator.substring(3));
            }
            else {
                int mnc = activity.getResources()
                          .getConfiguration().mnc;
                if(mnc != 0) {
                    // Zero-padded to two digits, e.g. 5 becomes "05"; MNC_ZERO stands for "00".
                    ret = CommandArgs.ofString(String.format("%02d", mnc == Configuration.MNC_ZERO ? 0 : mnc));
                }
            }
        }
        return ret;
    }
}
