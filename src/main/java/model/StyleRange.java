package model;

/**
 * A range of the editor text with its Typeface style (bold, italic or both).
 */
public class StyleRange {
	public int style;
	/**
	 * Character offsets into the editor text, as span start and end.
	 */
	public int start;
	public int end;

}
