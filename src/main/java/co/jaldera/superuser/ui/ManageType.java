/*
 * The four bottom-bar tabs; ManageActivity uses the value to pick the title, the pressed button
 * and the slide direction.
 */
package co.jaldera.superuser.ui;

public enum ManageType {
	Root, Boot, Flash, Game
}
