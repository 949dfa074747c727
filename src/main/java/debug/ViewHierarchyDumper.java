/*
 * Writes a depth-first text dump of a view tree into the caller's StringBuilder. Each group's
 * children are bracketed by >> and << lines that carry the group's hex id, and a null group writes
 * nothing.
 */
package debug;

import android.view.View;
import android.view.ViewGroup;

import app.crash3.RecycledBitmapFinder;

public class ViewHierarchyDumper {
   public ViewHierarchyDumper() {
   }

   public static void dumpHierarchy(StringBuilder sb, ViewGroup group) {
      if (group != null) {
         sb.append(String.format(">>:%s\n", Integer.toHexString(group.getId())));

         for(int i = 0; i < group.getChildCount(); ++i) {
            View c = group.getChildAt(i);
            if (c != null) {
               // Each child line holds the class name, hex id and resource entry name, and a child
               // group's bracketed dump follows its own line. A view without an id (-1) prints as
               // ffffffff.
               sb.append(String.format("Name:%s Id:%s  res:%s\n", c.getClass().getName(), Integer.toHexString(c.getId()), RecycledBitmapFinder.getResourceEntryName(c.getId())));
               if (c instanceof ViewGroup) {
                  dumpHierarchy(sb, (ViewGroup)c);
               }
            }
         }

         sb.append(String.format("<<:%s\n", Integer.toHexString(group.getId())));
      }
   }
}
