/*
 * Builds diagnostic text for a crash report by walking live view hierarchies.
 * appendRecycledBitmapLog reads the hex hash of a recycled Bitmap from the crash text already in
 * the builder. It then searches each held activity's decor view for a view whose background or
 * image bitmap is recycled and has that hash, and if no activity yields a match it searches every
 * window root reached by reflection on WindowManagerGlobal. appendNullViewLog searches the same
 * activities for a ViewGroup that returns a null child. A match is reported as the chain from the
 * found view up to its root, and any throwable is caught and its stack trace added to the text
 * instead of propagating.
 */
package app.crash3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.zaltatro.android.app.boot.FrameworkContentView;
import com.zaltatro.common.exit.ActivityHolder;
import com.zaltatro.common.utils.KGLog;

import app.AppState;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

public class RecycledBitmapFinder
{
  /**
   * Text is collected in a local builder and appended to output once at the end, so what was found
   * before a throwable is kept along with its stack trace. The search stops at the first activity
   * whose decor view holds a null child, and cleared weak references are noted and skipped.
   */
  public static void appendNullViewLog(StringBuilder output)
  {
    StringBuilder log = new StringBuilder();
    try
    {
      List<WeakReference<Activity>> activities = ActivityHolder.getInstance().getActivities();
      if ((activities != null) && (activities.size() > 0))
      {
        for (WeakReference<Activity> reference : activities)
        {
          Activity activity = reference.get();
          if (activity != null)
          {
            log.append("Start find Null View in Activity ");
            log.append(activity.getClass().getSimpleName());
            log.append("\n");
            View decorView = activity.getWindow().getDecorView();
            if (decorView == null)
            {
              log.append("root view is null\n");
              continue;
            }
            // A true result means the chain was already appended, so the remaining activities are
            // not searched.
            if (appendNullParentChain(log, decorView))
              break;
          }
          else
          {
            log.append("recyle bitmap activity is null\n");
          }
        }
      }
      else
      {
        log.append("Warnning:no activitis\n");
      }
    }
    catch (Throwable throwable)
    {
      // Any Throwable from the walk ends the search here; it goes to KGLog only when logging is
      // active, but always into the report.
      log.append("\nThrowable:\n");
      if (KGLog.loggingActive)
        KGLog.logThrowable("vz-CrashHandler", throwable);
      StringWriter writer = new StringWriter();
      throwable.printStackTrace(new PrintWriter(writer));
      log.append(writer.toString());
      log.append("Throwable end\n");
    }
    output.append(log);
  }

  /**
   * The hash is parsed from output itself, so the caller must have appended the crash text with
   * the exception message first. A parsed value of 0 is treated as "not found", so a bitmap whose
   * hash really is 0 would be reported the same way.
   */
  public static void appendRecycledBitmapLog(StringBuilder output)
  {
    StringBuilder log = new StringBuilder();
    // Labelled block: a match in an activity breaks out of it, skipping the window-root fallback
    // and going straight to the shared append and log at the end.
    search:
    {
      try
      {
        int hash = parseRecycledBitmapHash(output);
        if (hash == 0)
        {
          log.append("recyle bitmap hashcode not find\n");
          output.append(log);
          if (KGLog.loggingActive)
            KGLog.logErrorWithTag("vz-CrashHandler", "appendRecyleBitmapLog --- stringBuilder:" + log);
          // Returning early skips the shared tail, which is why this branch appends and logs by
          // itself.
          return;
        }
        List<WeakReference<Activity>> activities = ActivityHolder.getInstance().getActivities();
        if ((activities != null) && (activities.size() > 0))
        {
          for (WeakReference<Activity> reference : activities)
          {
            Activity activity = reference.get();
            if (activity != null)
            {
              log.append("Start find in Activity ");
              log.append(activity.getClass().getSimpleName());
              log.append("\n");
              View decorView = activity.getWindow().getDecorView();
              if (decorView == null)
              {
                log.append("root view is null\n");
                continue;
              }
              if (appendRecycledViewChain(log, hash, decorView))
                break search;
            }
            else
            {
              log.append("recyle bitmap activity is null\n");
            }
          }
        }
        else
        {
          log.append("Warnning:no activitis\n");
        }
        // Not found in the activities' windows: fall back to all window roots
        log.append("find view in another way\n");
        searchWindowRoots(log, hash);
      }
      catch (Throwable throwable)
      {
        log.append("\nThrowable:\n");
        if (KGLog.loggingActive)
          KGLog.logThrowable("vz-CrashHandler", throwable);
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        log.append(writer.toString());
        log.append("Throwable end\n");
      }
    }
    output.append(log);
    if (KGLog.loggingActive)
      KGLog.logErrorWithTag("vz-CrashHandler", "appendRecyleBitmapLog --- stringBuilder:" + log);
  }

  /**
   * Returns true only when a ViewGroup with a null child was found and its chain appended. The
   * chain climbs through parents while they are Views and stops at a null or non-View parent. For
   * a view with no id (-1), a line reads "class:ffffffff:" because the entry name is empty.
   */
  private static boolean appendNullParentChain(StringBuilder output, View view)
  {
    View current = findNullParentView(output, view);
    if (current != null)
    {
      output.append("find Null ViewParent \n");
      while (current != null)
      {
        output.append(current.getClass().getName());
        output.append(":");
        output.append(Integer.toHexString(current.getId()));
        output.append(":");
        output.append(getResourceEntryName(current.getId()));
        output.append("\n");
        ViewParent parent = current.getParent();
        if ((parent instanceof View))
          current = (View)parent;
        else
          current = null;
      }
      return true;
    }
    return false;
  }

  /**
   * Same chain format as appendNullParentChain, but it starts at the view holding the recycled
   * bitmap with the given hash. Returns false, appending nothing, when there is no match.
   */
  private static boolean appendRecycledViewChain(StringBuilder output, int hash, View view)
  {
    View current = findRecycledBitmapView(view, hash);
    if (current != null)
    {
      output.append("find recyle bitmap imageView\n");
      while (current != null)
      {
        output.append(current.getClass().getName());
        output.append(":");
        output.append(Integer.toHexString(current.getId()));
        output.append(":");
        output.append(getResourceEntryName(current.getId()));
        output.append("\n");
        ViewParent parent = current.getParent();
        if ((parent instanceof View))
          current = (View)parent;
        else
          current = null;
      }
      return true;
    }
    return false;
  }

  /**
   * Depth-first search that returns the ViewGroup containing the null child, not the child itself.
   * It recurses only into children that are ViewGroups. FrameworkContentView groups have their
   * child count written as they are visited, whether or not a match is found under them.
   */
  private static View findNullParentView(StringBuilder output, View view)
  {
    if ((view instanceof ViewGroup))
    {
      ViewGroup group = (ViewGroup)view;
      if ((group instanceof FrameworkContentView))
      {
        output.append(group.getClass().getName());
        output.append(" childCount: ");
        output.append(group.getChildCount());
        output.append("\n");
      }
      int childCount = group.getChildCount();
      for (int i = 0; i < childCount; i++)
      {
        View child = group.getChildAt(i);
        if (child == null)
          return group;
        if ((child instanceof ViewGroup))
        {
          View found = findNullParentView(output, child);
          if (found != null)
            return found;
        }
      }
    }
    return null;
  }

  /**
   * For a ViewGroup only its background is checked before recursing into its children. A non-group
   * view is checked by background and then, if it is an ImageView, by its drawable. A match needs
   * both isRecycled() and an equal hashCode.
   */
  private static View findRecycledBitmapView(View view, int hash)
  {
    if ((view instanceof ViewGroup))
    {
      ViewGroup group = (ViewGroup)view;
      Drawable background = group.getBackground();
      if ((background != null) && (background instanceof BitmapDrawable))
      {
        BitmapDrawable drawable = (BitmapDrawable)background;
        if (drawable.getBitmap().isRecycled() && (drawable.getBitmap().hashCode() == hash))
          return group;
      }
      int childCount = group.getChildCount();
      for (int i = 0; i < childCount; i++)
      {
        View found = findRecycledBitmapView(group.getChildAt(i), hash);
        if (found != null)
          return found;
      }
      return null;
    }
    Drawable background = view.getBackground();
    if ((background != null) && (background instanceof BitmapDrawable))
    {
      BitmapDrawable drawable = (BitmapDrawable)background;
      if (drawable.getBitmap().isRecycled() && (drawable.getBitmap().hashCode() == hash))
        return view;
    }
    if ((view instanceof ImageView))
    {
      ImageView imageView = (ImageView)view;
      Drawable drawable = imageView.getDrawable();
      if ((drawable != null) && (drawable instanceof BitmapDrawable))
      {
        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        if ((bitmap != null) && bitmap.isRecycled() && (bitmap.hashCode() == hash))
          return imageView;
      }
    }
    return null;
  }

  /**
   * Returns "" for ids -1 and 0, when AppState has no context, or when the lookup throws. This
   * lets chain lines always be built without a null check.
   */
  public static String getResourceEntryName(int id)
  {
    if ((id != -1) && (id != 0))
    {
      Context context = AppState.getContext();
      if (context == null)
        return "";
      Resources resources = context.getResources();
      try
      {
        return resources.getResourceEntryName(id);
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
        return "";
      }
    }
    return "";
  }

  /**
   * start > 0 rejects a prefix found at index 0 as well as a missing one. The hex digits run up to
   * the next "<br />", so the crash text must use that line break. For example, "…Bitmap@1a2b3c<br
   * />" yields "1a2b3c", which is 1715004. A missing "<br />" makes substring throw, and hex above
   * 7fffffff overflows parseInt; both are caught and give 0.
   */
  private static int parseRecycledBitmapHash(StringBuilder input)
  {
    try
    {
      String prefix = "trying to use a recycled bitmap android.graphics.Bitmap@";
      int start = input.indexOf(prefix);
      if (start > 0)
      {
        // The hex hash code runs from the end of the prefix up to the next line break
        start += prefix.length();
        String hex = input.substring(start, input.indexOf("<br />", start));
        return Integer.parseInt(hex, 16);
      }
    }
    catch (Exception exception)
    {
    }
    return 0;
  }

  /**
   * Reaches the window roots through reflection on WindowManagerGlobal's getInstance,
   * getViewRootNames and getRootView. Failures are tagged "Throwable2" so they can be told apart
   * from the caller's own catch in the same report.
   */
  private static void searchWindowRoots(StringBuilder output, int hash)
  {
    try
    {
      Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
      Method getInstanceMethod = globalClass.getMethod("getInstance", new Class[0]);
      Object global = getInstanceMethod.invoke(null, new Object[0]);
      Method getNamesMethod = globalClass.getMethod("getViewRootNames", new Class[0]);
      Method getRootViewMethod = globalClass.getMethod("getRootView", new Class[] { String.class });
      String[] rootNames = (String[])getNamesMethod.invoke(global, new Object[0]);
      int count = rootNames.length;
      // The empty loop does its work in the condition: it fetches each named root and appends its
      // chain, stopping at the first root that matches.
      for (int i = 0; (i < count) && !appendRecycledViewChain(output, hash, (View)getRootViewMethod.invoke(global, new Object[] { rootNames[i] })); i++)
      {
      }
    }
    catch (Throwable throwable)
    {
      output.append("\nThrowable2:\n");
      if (KGLog.loggingActive)
        KGLog.logThrowable("vz-CrashHandler", throwable);
      StringWriter writer = new StringWriter();
      throwable.printStackTrace(new PrintWriter(writer));
      output.append(writer.toString());
      output.append("Throwable2 end\n");
    }
  }
}
