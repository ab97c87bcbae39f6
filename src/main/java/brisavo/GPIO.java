/*
 * Direction and level of four GPIO lines, each kept as one byte and as four per-line strings, plus
 * a validity flag.
 */
package brisavo;

public class GPIO {
	public byte Dir;
	public String Gpio1Dir;
	public String Gpio2Dir;
	public String Gpio3Dir;
	public String Gpio4Dir;

	public byte Value;
	public String Gpio1Level;
	public String Gpio2Level;
	public String Gpio3Level;
	public String Gpio4Level;

	public boolean IsBelievable;
}
