package shell;

import android.os.Build;

/**
 * The state of the device the app shell runs on: STATE_X86 when the device's CPU is x86, even if
 * this process runs ARM code through a translator; 0 otherwise.
 */
public final class ShellState {
    public static final int STATE_X86 = 4;

    private ShellState() {
    }

    public static int getState() {
        // Checks every supported ABI, not just the first, so a listed x86 ABI is found at any
        // position.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi != null && abi.startsWith("x86")) {
                return STATE_X86;
            }
        }
        return 0;
    }
}
