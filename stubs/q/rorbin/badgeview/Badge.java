// Stand-in for BadgeView (not served): a number badge drawn over a target view.
package q.rorbin.badgeview;

public interface Badge {
    /** A number above 0 is shown; 0 or less hides the badge. */
    Badge setBadgeNumber(int number);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeTextColor(int color);

    Badge setBadgeBackgroundColor(int color);
}
