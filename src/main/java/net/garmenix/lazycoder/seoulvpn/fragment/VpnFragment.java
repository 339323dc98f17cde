/*
 * Server list screen. Each start subscribes to EventBus and then asks ServerApi for servers. The
 * reply arrives as an AuthResponse on the main thread and becomes a ServerListAdapter with the
 * saved row marked. The chosen row lives in the static selectedServer, shared by all instances,
 * and every pause writes it to preferences, so the choice outlives the screen.
 */
package net.garmenix.lazycoder.seoulvpn.fragment;

import android.app.ListFragment;
import android.widget.Toast;

import net.garmenix.lazycoder.seoulvpn.AppPreferences;
import net.garmenix.lazycoder.seoulvpn.ServerListAdapter;
import net.garmenix.lazycoder.seoulvpn.auth.ServerApi;
import net.garmenix.lazycoder.seoulvpn.data.AuthResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VpnFragment extends ListFragment {

    /**
     * Row clicks update it, as the tests check, and each successful load overwrites it from
     * preferences.
     */
    public static int selectedServer;

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        new ServerApi(getActivity()).fetchServers();
    }

    @Override
    public void onPause() {
        new AppPreferences(getActivity()).setServerPosition(selectedServer);
        super.onPause();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServers(AuthResponse response) {
        if (response.isSuccess()) {
            selectedServer = new AppPreferences(getActivity()).getServerPosition();
            setListAdapter(new ServerListAdapter(getActivity(), response.getResponse().getData(), selectedServer));
        } else {
            Toast.makeText(getActivity(), "The servers could not be loaded", Toast.LENGTH_SHORT).show();
        }
    }
}
