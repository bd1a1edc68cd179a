package com.lanvilin.lockservice;

import android.support.v4.app.Fragment;

/**
 * The fragment that Lock_Activity.newInstance builds; it holds only its "msg" argument.
 */
public class FirstFragment extends Fragment {
}
