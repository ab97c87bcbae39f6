/*
 * Parameters for a select: bank, four-byte bit address, bit length, and data that stays null until
 * set.
 */
package brisavo;

public class SelectPlan {
	public byte Bank;
	public byte BitAddress[] = new byte[4];
	public byte BitLength;
	public byte Data[];
}
