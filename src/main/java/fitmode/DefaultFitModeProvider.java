package fitmode;

import com.zaltatro.pulu.video.fragment.IFitModeProvider;

/** Gives the video page one fixed fit mode. */
public class DefaultFitModeProvider implements IFitModeProvider {
    private final int fitMode;

    public DefaultFitModeProvider(int fitMode) {
        this.fitMode = fitMode;
    }

    @Override
    public int getFitMode() {
        // Always the mode given at construction; it never changes.
        return fitMode;
    }
}
