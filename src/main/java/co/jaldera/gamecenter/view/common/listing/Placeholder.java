/*
 * An empty, package-private final class with no fields or methods.
 */
package co.jaldera.gamecenter.view.common.listing;

final class Placeholder
{
}
