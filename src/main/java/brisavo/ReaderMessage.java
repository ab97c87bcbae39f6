/*
 * Reader identity and version strings; ModuleSN starts empty, while the other strings start null.
 */
package brisavo;

public class ReaderMessage {
	public String ModuleName;
	public String ModuleSN = "";
	public String HardwareVersion;
	public String FirmwareVersion;
	public String APIversion;
	public boolean IsBelievable;
}
