/*
 * Four fixed skin scenes, declared as constants with no fields or behaviour.
 */
package skin2;

public enum SkinScene {
    MAIN, MENU, PLAYER, DIALOG
}
