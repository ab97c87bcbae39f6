/*
 * Command-line demo that connects to a reader at the given host and port, prints its identity,
 * sets read power, runs a timed inventory that prints each tag, then disconnects. After SetPower
 * and after the inventory it prints the translated StatusCode, so the field is read straight after
 * the call it reports on.
 */
import brisavo.ReaderMessage;
import brisavo.TagInfo;
import brisavo.UHFreader;

/*
	示例: 连接读写器，打印读写器信息，设置读功率，盘存300毫秒并打印每个标签的EPC、RSSI和天线，然后断开连接。
	运行: java -cp target/classes example/ReadTags.java 127.0.0.1 6000
 */
public class ReadTags {

	public static void main(String[] args) throws Exception {

		UHFreader reader = new UHFreader();

		// Both arguments are required; a missing one, or a port that is not a number, throws
		// before any connection is tried.
		if(reader.NetConnect(args[0], Integer.parseInt(args[1])) == false){
			System.out.println("cannot connect to " + args[0] + ":" + args[1]);
			return;
		}

		ReaderMessage message = reader.getReaderMessage();
		System.out.println(message.ModuleName + " SN " + message.ModuleSN + " hardware " + message.HardwareVersion
				+ " firmware " + message.FirmwareVersion + " API " + message.APIversion);

		reader.SetPower(30.0f);
		System.out.println("SetPower: " + reader.StatusCodeTranslate(reader.StatusCode));

		for(TagInfo tag : reader.TagTimeSpanInventory(300)){
			System.out.println("EPC " + tag.EPCstring + " RSSI " + tag.RSSI + " antenna " + tag.Antana);
		}
		System.out.println("TagTimeSpanInventory: " + reader.StatusCodeTranslate(reader.StatusCode));

		reader.Disconnect();
	}
}
