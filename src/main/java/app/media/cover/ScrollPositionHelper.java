/*
 * Picks a list index to scroll to so the active item lands near the middle of the visible range,
 * clamped to 0..totalItemCount-1.
 */
package app.media.cover;

public class ScrollPositionHelper {
    public static int pickIndex(int activeIndex, int firstVisible, int lastVisible, int totalItemCount) {
        int result;
        int scrollMax = totalItemCount - 1;
        int first = firstVisible < 0 ? 0 : firstVisible;
        int last = lastVisible < 1 ? scrollMax : lastVisible;
        int halfRange = (last - first) / 2;
        // Example: first=0, last=10, active=8 is nearer the end, so the result is 8+5=13. With
        // active=2 it is 2-5=-3, which is clamped to 0.
        if (first <= activeIndex && (last < activeIndex || (last - activeIndex) <= (activeIndex - first))) {
            result = activeIndex + halfRange;
        } else {
            result = activeIndex - halfRange;
        }
        if (result < 0) {
            return 0;
        }
        return result > scrollMax ? scrollMax : result;
    }
}
