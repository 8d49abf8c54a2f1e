/*
 * Empty Fragment subclass that other fragments can extend.
 */
package com.example.trafficmanager3.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
