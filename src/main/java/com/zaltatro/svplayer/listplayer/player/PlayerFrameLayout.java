package com.zaltatro.svplayer.listplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltatro.svplayer.api.SVPlayerView;
import com.zaltatro.svplayer.listplayer.cover.ResizeImageView;

/**
 * The player layout of a list row: a player view with its cover image over it, both filling the
 * layout.
 */
public class PlayerFrameLayout extends FrameLayout implements IPlayerFrameLayout {
    private final SVPlayerView player;
    private final ResizeImageView cover;

    public PlayerFrameLayout(Context context) {
        // A layout created in code gets the same two children as an inflated one.
        this(context, null);
    }

    public PlayerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new SVPlayerView(context);
        cover = new ResizeImageView(context);
        // Added first, so it is drawn underneath: FrameLayout draws its children in the order they
        // were added.
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last and filling the layout, so it hides the player until it is hidden.
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public SVPlayerView getPlayer() {
        return player;
    }

    @Override
    public ResizeImageView getCover() {
        return cover;
    }
}
