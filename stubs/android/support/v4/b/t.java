package android.support.v4.b;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment under the shrunk name that the intro fragments
 * extend: it hands on to android.support.v4.app.Fragment, and {@link #a} is its onCreateView.
 */
public class t extends Fragment {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }
}
