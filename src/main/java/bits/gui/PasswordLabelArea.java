/*
 * Masks typed text: the real characters are kept in storedText while row 0 of the inherited label
 * area shows one asterisk per character, so getText returns the unmasked value.
 */
package bits.gui;

public class PasswordLabelArea extends CustomLabelArea
{
	private static final long serialVersionUID = -4534742466526429634L;
	private String storedText = "";

	public PasswordLabelArea(boolean version2)
	{
		super(version2);
	}

	public void setText(String text)
	{
		storedText = text;
		String displayText = "";

		for (int i = 0; i < text.length(); i++)
		{
			displayText += "*";
		}

		// With no row yet, the masked text creates row 0; afterwards row 0 is overwritten.
		if (super.getRows() < 1)
		{
			super.addText(displayText);
		}
		else
		{
			super.setText(displayText, 0);
		}
	}

	public void addText(String text)
	{
		storedText += text;
		
		String toDisplay = "";
		for (int i = 0; i < storedText.length(); i++)
		{
			toDisplay += "*";
		}

		if (super.getRows() < 1)
		{
			super.addText(toDisplay);
		}
		else
		{
			super.setText(toDisplay, 0);
		}
	}

	public void removeText(int count)
	{
		if (super.getText(0).length() > 0)
		{
			// count must not exceed the current length, or substring throws.
			storedText = storedText.substring(0, storedText.length() - count);
			super.setText(super.getText(0).substring(0, super.getText(0).length() - count), 0);
		}
	}
	
	/**
	 * The id is ignored; the stored text is always returned.
	 */
	public String getText(int id)
	{
		return storedText;
	}
}
