/*
 * Combines several view creators into one shared instance. The first registered creator that
 * returns a view supplies it.
 */
package app.view.creator;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zaltatro.common.base.uiframe.AnimationAccelerate;
import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.page.framework.CreateViewInterface;

import java.util.LinkedHashSet;

public class CompositeViewCreator implements CreateViewInterface {

    /**
     * Iteration follows insertion order, and adding the same creator twice keeps it in its first
     * place.
     */
    private LinkedHashSet<CreateViewInterface> creators = new LinkedHashSet<>();

    public static CompositeViewCreator getInstance() {
        return CompositeViewCreator.InstanceHolder.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance call, and the JVM creates INSTANCE only
     * once.
     */
    private static class InstanceHolder {
        private static final CompositeViewCreator INSTANCE = new CompositeViewCreator();
    }

    private CompositeViewCreator() {

    }

    /**
     * Asks the creators in the order they were added and stops at the first non-null view. Returns
     * null when the set is empty or every creator declines.
     */
    @Override
    public FragmentViewBase createView(@NonNull Activity context, AnimationAccelerate delegate, @NonNull Bundle savedInstanceState) {
        for (CreateViewInterface creator : creators) {
            FragmentViewBase view = creator.createView(context, delegate, savedInstanceState);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Null is ignored. A creator already present is not added again.
     */
    public void addCreator(CreateViewInterface creator) {
        if (creator == null) {
            return;
        }
        creators.add(creator);
    }

}
