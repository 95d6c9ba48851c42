/*
 * Declares an empty final class with no fields or methods.
 */
package app.lanrato;

public final class Placeholder {}
