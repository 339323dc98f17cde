package net.garmenix.lazycoder.seoulvpn.fragment;

import android.app.Fragment;

public class VpnFragment extends Fragment {

    public static int selectedServer;
}
