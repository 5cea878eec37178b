package b.b.a;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

/**
 * Stand-in for an outside library's Arabic reshaper: joins Arabic letters into their presentation
 * forms for Android versions that do not, handed on to ICU4J.
 */
public class b_2 {
	public static String c(String text) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL).shape(text);
		} catch (ArabicShapingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
