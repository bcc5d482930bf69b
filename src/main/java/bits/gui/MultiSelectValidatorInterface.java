/*
 * Declares one check that returns whether the given string is accepted.
 */
package bits.gui;

public interface MultiSelectValidatorInterface {
  public boolean validate(String input);
}
