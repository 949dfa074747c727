/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package page.stub;

public class Placeholder {

}
