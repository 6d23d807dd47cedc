// Stand-in for the game engine's activity; the engine's native runtime and scripts are not part of this project.
package com.ies_net.artemis;

import android.app.Activity;

public class ArtemisActivity extends Activity {
}
