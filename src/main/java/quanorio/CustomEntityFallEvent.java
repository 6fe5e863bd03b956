/*
 * Declares an empty class with no fields or methods.
 */
package quanorio;

public class CustomEntityFallEvent {}
