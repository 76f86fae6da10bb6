import com.tornevo.uzbekphrasebook.free.PhraseDecoder;
import java.nio.file.Files;
import java.nio.file.Path;

// Prints the text of the encoded phrase record in the file named on the command line.
public class DecodePhrase {

	public static void main(String[] args) throws Exception {
		System.out.println(new PhraseDecoder().decode(Files.readAllBytes(Path.of(args[0]))));
	}

}
