/*
 * Empty class with no fields or methods.
 */
package app.config.stub;

public class Placeholder {
}
