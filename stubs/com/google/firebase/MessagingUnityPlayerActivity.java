package com.google.firebase;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Stand-in for Firebase's Unity messaging activity, which is not served: a plain Unity activity.
 */
public class MessagingUnityPlayerActivity extends UnityPlayerActivity {
}
