/*
 * Read and write power for four antennas, kept both as eight named fields and in an eight-element
 * array, plus a flag telling whether the values are usable.
 */
package brisavo;

public class ReaderPower {
	public float Ant1_ReadPower;
	public float Ant1_WritePower;
	public float Ant2_ReadPower;
	public float Ant2_WritePower;
	public float Ant3_ReadPower;
	public float Ant3_WritePower;
	public float Ant4_ReadPower;
	public float Ant4_WritePower;
	public float[] Power = new float[8];
	public boolean IsBelievable;
}
