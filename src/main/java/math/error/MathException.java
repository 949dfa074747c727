/*
 * Checked exception that only passes a message to Exception.
 */
package math.error;

public class MathException extends Exception
{
	public MathException(String message)
	{
		super(message);
	}
}
