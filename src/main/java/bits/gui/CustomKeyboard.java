/*
 * Builds and drives an on-screen keyboard of 36 character keys (a–z then 1–0) plus Caps, Symbols,
 * full-stop, Space, Enter, Clear/Logout, Back and Delete keys, all added to the holder managed by
 * bitsComponent. Every key except Caps and Symbols reports its presses straight to the listener
 * given to the constructor. Caps and Symbols report to this object, whose actionPerformed toggles
 * case or symbol mode while the keyboard is active. The capitals and symbols flags, the disabled
 * and enabled character lists and the carriage-return flag are shared state that
 * switchToNumericsOnly, switchToTextOnly, resetKeyboard and switchToSymbols read to relabel,
 * enable, grey or hide keys. setupLayout derives every key's bounds from the holder's size and
 * position, so it must run after those are set.
 */
package bits.gui;

import bits.utilities.LocaleStringFinder;

import java.util.ArrayList;
import java.util.EventObject;

import jp.co.ricoh.dsdk.panel.AttributeIcon;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * On-screen keyboard component.
 */

public class CustomKeyboard extends bitsComponent implements ActionListener
{

	/**
	 * Receives presses from the 36 character keys and from the full-stop, Space, Enter,
	 * Clear/Logout, Back and Delete keys; Caps and Symbols are wired to this object instead.
	 */
	private ActionListener listen;
	/**
	 * The order is a–z then 1–0, so index 12 is the M key; carrageReturnIndex and
	 * setCarrageReturnEnabled rely on that order.
	 */
	private ArrayList buttons; // Array list for storing the 36 character keys.
	private CustomButton Space_Key;
	private CustomButton Enter_Key;
	private CustomButton ClearLogout_Key;
	private CustomButton Back_Key;
	private CustomButton Delete_Key;
	private CustomButton Caps_Key;
	private CustomButton Symbols_Key;
	private CustomButton FullStop_Key;

	/**
	 * True while letter keys show upper case; switchToSymbols reads it when restoring primary
	 * labels and when choosing the Caps key's attribute.
	 */
	private boolean capitals;
	/**
	 * True while keys show their alternate symbols; it is assigned only at the end of
	 * switchToSymbols.
	 */
	private boolean symbols;
	/**
	 * Gates only actionPerformed, that is the Caps and Symbols toggles; the other keys report to
	 * listen whatever this holds.
	 */
	private boolean keyboardActive;
	/**
	 * Recorded by setKeyboardVisible and returned by getKeyboardVisible; no other method here
	 * reads it.
	 */
	private boolean keyboardVisible;

	/**
	 * Passed to every button; it also selects how the carriage-return image is attached: a single
	 * icon when false, an AttributeIcon with a separate disabled image when true.
	 */
	private boolean version2;

	/**
	 * Enabled state applied to the M key whenever it shows the carriage-return symbol; it is kept
	 * apart because disabledKeys is not consulted for that symbol.
	 */
	private boolean carrageReturnEnabled = false;
	/**
	 * Set to 12 by initialiseComponents because M is the thirteenth key added; it stays -1 until
	 * then.
	 */
	private int carrageReturnIndex = -1;
	
	private boolean isEnterSetToDone = false; //Store whether the enter key currently shows "Done".

	/**
	 * disabledKeys is checked by switchToTextOnly, resetKeyboard and switchToSymbols, while
	 * enabledKeys is read only by switchToNumericsOnly, where it lists which non-digit keys stay
	 * usable. Duplicates are harmless because only contains is used on them.
	 */
	private ArrayList disabledKeys, enabledKeys; //{Stores keys to be disabled when in text or numerics mode.}

	/**
	 * Supplies the localised key labels, both during construction and whenever Enter, Back or
	 * Clear are relabelled.
	 */
	private LocaleStringFinder stringFinder;

	/**
	 * Both constructors assign listen, stringFinder and version2 before initialise(), because
	 * initialiseComponents registers listen on each key and reads labels and the style flag;
	 * calling initialise first would wire keys to a null listener.
	 */
	public CustomKeyboard(Frame rootFrame, LocaleStringFinder stringFinder, ActionListener listInput,
			boolean version2)
	{
		super(rootFrame);
		this.listen = listInput;
		this.stringFinder = stringFinder;
		this.version2 = version2;
		initialise();
	}

	/**
	 * Same wiring as the Frame constructor, but the holder is parented to a Dialog.
	 */
	public CustomKeyboard(Dialog rootDialog, LocaleStringFinder stringFinder, ActionListener listInput,
			boolean version2)
	{
		super(rootDialog);
		this.listen = listInput;
		this.stringFinder = stringFinder;
		this.version2 = version2;
		initialise();
	}
	
	/**
	 * Reflects the last switchEnterToDone call; false until one is made.
	 */
	public boolean isEnterSetToDone()
	{
		return isEnterSetToDone;
	}
	
	public boolean isEnterEnabled()
	{
		return Enter_Key.isEnabled();
	}

	/**
	 * The lists are created before initialiseComponents fills buttons; the keyboard then starts
	 * lower case, without symbols, visible and active.
	 */
	private void initialise()
	{
		buttons = new ArrayList();
		disabledKeys = new ArrayList();
		enabledKeys = new ArrayList();
		initialiseComponents();
		capitals = false;
		symbols = false;
		
		keyboardVisible = true;
		keyboardActive = true;
	}

	/**
	 * Numeric entry mode: digit keys are always enabled, and every other character key is enabled
	 * only if its current label is in enabledKeys, so an empty list greys every letter. Caps and
	 * Symbols grey out, and the full-stop key is relabelled to decimalCharacter and, like Space ("
	 * "), enabled only if enabledKeys contains it. Example: with enabledKeys holding only "," and
	 * decimalCharacter ",", just 0–9 and the full-stop key showing "," remain usable, and Space
	 * greys.
	 */
	public void switchToNumericsOnly(String decimalCharacter)
	{
		// Symbols are turned off first so the labels are back to primary letters before they are
		// compared with enabledKeys; the holder repaint is left to the end of this method.
		if (symbols == true)
		{
			//{If the keys are currently showing symbols/alt characters, switch them back.}
			switchToSymbols(false, false);
		}

		for (int i = 0; i < buttons.size(); i++)
		{
			KeyButton button = (KeyButton) buttons.get(i);

			// Digits are recognised by key name, so renaming a digit key in initialiseComponents
			// would drop it from this set and from the matching set in switchToTextOnly.
			if (!(button.getName().equals("ONE_KEY")) && !(button.getName().equals("TWO_KEY"))
					&& !(button.getName().equals("THREE_KEY")) && !(button.getName().equals("FOUR_KEY"))
					&& !(button.getName().equals("FIVE_KEY")) && !(button.getName().equals("SIX_KEY"))
					&& !(button.getName().equals("SEVEN_KEY")) && !(button.getName().equals("EIGHT_KEY"))
					&& !(button.getName().equals("NINE_KEY")) && !(button.getName().equals("ZERO_KEY")))
			{
				// getLabel reflects the current case, so in capitals mode an entry must be upper
				// case to match, for example "A" rather than "a".
				if (!(enabledKeys.contains(button.getLabel())))
				{
					button.setEnabled(false);
					button.setAttributeType(AttributeType.GRAY);
				}
				else
				{
					button.setEnabled(true);
					button.setAttributeType(AttributeType.NONE);
				}
			}
			else
			{
				button.setEnabled(true);
				button.setAttributeType(AttributeType.NONE);
			}
		}


		Caps_Key.setEnabled(false);
		Caps_Key.setAttributeType(AttributeType.GRAY);
		Symbols_Key.setEnabled(false);
		Symbols_Key.setAttributeType(AttributeType.GRAY);


		FullStop_Key.setLabel(decimalCharacter);

		if (!(enabledKeys.contains(decimalCharacter)))
		{
			FullStop_Key.setEnabled(false);
			FullStop_Key.setAttributeType(AttributeType.GRAY);
		}
		else
		{
			FullStop_Key.setEnabled(true);
			FullStop_Key.setAttributeType(AttributeType.NONE);
		}

		if (!(enabledKeys.contains(" ")))
		{
			Space_Key.setEnabled(false);
			Space_Key.setAttributeType(AttributeType.GRAY);
		}
		else
		{
			Space_Key.setEnabled(true);
			Space_Key.setAttributeType(AttributeType.NONE);
		}

		// A single holder repaint covers every change made above.
		super.repaintHolder();
	}

	/**
	 * Text entry mode, the reverse of numerics: all ten digit keys grey out, and letters are
	 * enabled unless disabledKeys holds their primary label in either case. Caps is enabled,
	 * Symbols and the full-stop key grey out, and Space stays enabled.
	 */
	public void switchToTextOnly()
	{

		if (symbols == true)
		{
			// {If the keys are currently showing symbols/alt characters, switch them back.}
			switchToSymbols(false, false);
		}


		for (int i = 0; i < buttons.size(); i++)
		{
			KeyButton button = (KeyButton) buttons.get(i);

			if (!(button.getName().equals("ONE_KEY")) && !(button.getName().equals("TWO_KEY"))
					&& !(button.getName().equals("THREE_KEY")) && !(button.getName().equals("FOUR_KEY"))
					&& !(button.getName().equals("FIVE_KEY")) && !(button.getName().equals("SIX_KEY"))
					&& !(button.getName().equals("SEVEN_KEY")) && !(button.getName().equals("EIGHT_KEY"))
					&& !(button.getName().equals("NINE_KEY")) && !(button.getName().equals("ZERO_KEY")))
			{
				// Checking both cases means that adding "q" or "Q" to disabledKeys disables the Q
				// key whichever case is showing.
				if ((disabledKeys.contains(button.getPrimaryLabel().toLowerCase()))
						|| (disabledKeys.contains(button.getPrimaryLabel().toUpperCase())))
				{
					button.setEnabled(false);
					button.setAttributeType(AttributeType.GRAY);
				}
				else
				{
					button.setEnabled(true);
					button.setAttributeType(AttributeType.NONE);
				}
			}
			else
			{
				button.setEnabled(false);
				button.setAttributeType(AttributeType.GRAY);
			}
		}

		Caps_Key.setEnabled(true);
		Caps_Key.setAttributeType(AttributeType.NONE);
		Symbols_Key.setEnabled(false);
		Symbols_Key.setAttributeType(AttributeType.GRAY);


		// Restores "." in case switchToNumericsOnly had put a decimal character on this key.
		FullStop_Key.setLabel(".");
		FullStop_Key.setEnabled(false);
		FullStop_Key.setAttributeType(AttributeType.GRAY);

		Space_Key.setEnabled(true);
		Space_Key.setAttributeType(AttributeType.NONE);

		super.repaintHolder();
	}

	/**
	 * Nothing changes on screen until a mode method or switchToSymbols next runs.
	 */
	public void addDisableCharacter(String input)
	{
		disabledKeys.add(input);
	}

	/**
	 * Takes effect at the next switchToNumericsOnly call, the only reader of this list.
	 */
	public void addEnableCharacter(String input)
	{
		enabledKeys.add(input);
	}

	/**
	 * After this, switchToNumericsOnly greys every non-digit key, while the other modes enable
	 * every character key.
	 */
	public void clearDisableAndEnableCharacters()
	{
		disabledKeys.clear();
		enabledKeys.clear();
	}

	/**
	 * Full mode: each of the 36 keys, digits included, is enabled unless disabledKeys holds its
	 * primary label in either case. Caps, Symbols and Space are enabled, and the full-stop key is
	 * relabelled "." and enabled unless "." is listed.
	 */
	public void resetKeyboard()
	{
		if (symbols == true)
		{
			// {If the keys are currently showing symbols/alt characters, switch them back.}
			switchToSymbols(false, false);
		}

		for (int i = 0; i < buttons.size(); i++)
		{
			KeyButton button = (KeyButton) buttons.get(i);

			if ((disabledKeys.contains(button.getPrimaryLabel().toLowerCase()))
					|| (disabledKeys.contains(button.getPrimaryLabel().toUpperCase())))
			{
				button.setEnabled(false);
				button.setAttributeType(AttributeType.GRAY);
			}
			else
			{
				button.setEnabled(true);
				button.setAttributeType(AttributeType.NONE);
			}
		}


		Caps_Key.setEnabled(true);
		Caps_Key.setAttributeType(AttributeType.NONE);
		Symbols_Key.setEnabled(true);
		Symbols_Key.setAttributeType(AttributeType.NONE);
		FullStop_Key.setLabel(".");
		FullStop_Key.setEnabled(true);
		FullStop_Key.setAttributeType(AttributeType.NONE);
		Space_Key.setEnabled(true);
		Space_Key.setAttributeType(AttributeType.NONE);

		// This check decides the full-stop key's final state, overriding the enable just above.
		if (!(disabledKeys.contains(".")))
		{
			FullStop_Key.setEnabled(true);
			FullStop_Key.setAttributeType(AttributeType.NONE);
		}
		else
		{
			FullStop_Key.setEnabled(false);
			FullStop_Key.setAttributeType(AttributeType.GRAY);
		}

		super.repaintHolder();
	}


	/**
	 * Builds the eight function keys first, then the 36 character keys in the order a–z, 1–0, each
	 * added both to buttons and to the holder; the function keys join the holder last. Only Caps
	 * and Symbols are registered to this object. Keys built with a second string carry an
	 * alternate symbol for symbols mode; b, n and v are built without one.
	 */
	private void initialiseComponents()
	{
		Caps_Key = new CustomButton(stringFinder.returnString("CAPS_KEY", false), version2);
		Caps_Key.setName("Caps_Key");
		Caps_Key.setWink(true);
		Caps_Key.addActionListener(this);

		Symbols_Key = new CustomButton(",?!", version2);
		Symbols_Key.setName("Symbols_Key");
		Symbols_Key.setWink(true);
		Symbols_Key.addActionListener(this);

		FullStop_Key = new CustomButton(".", version2);
		FullStop_Key.setWink(true);
		FullStop_Key.addActionListener(listen);
		FullStop_Key.setName(".");

		Space_Key = new CustomButton(stringFinder.returnString("SPACE_KEY", false), version2);
		Space_Key.setWink(true);
		Space_Key.addActionListener(listen);
		Space_Key.setName("Space");


		Enter_Key = new CustomButton(stringFinder.returnString("ENTER_KEY", false), version2);
		Enter_Key.setWink(true);
		Enter_Key.addActionListener(listen);
		Enter_Key.setName("Enter");

		ClearLogout_Key = new CustomButton(stringFinder.returnString("CLEAR", false), version2);
		ClearLogout_Key.setWink(true);
		ClearLogout_Key.addActionListener(listen);
		ClearLogout_Key.setName("ClearLogout");

		Back_Key = new CustomButton(stringFinder.returnString("BACK", false), version2);
		Back_Key.setWink(true);
		Back_Key.addActionListener(listen);
		Back_Key.setName("Back");


		Delete_Key = new CustomButton(stringFinder.returnString("DELETE_KEY", false), version2);
		Delete_Key.setWink(true);
		Delete_Key.addActionListener(listen);
		Delete_Key.setName("BackSpace");

		KeyButton tempKeyButton;

		tempKeyButton = new KeyButton("a", "@", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("A_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);


		tempKeyButton = new KeyButton("b", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("B_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("c", "`", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("C_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("d", "~", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("D_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("e", "+", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("E_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("f", "#", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("F_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("g", "<", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("G_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("h", ">", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("H_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("i", "]", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("I_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("j", ",", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("J_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("k", "?", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("K_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("l", "/", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("L_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		// The M key's alternate is the marker "CR", which switchToSymbols replaces with a
		// carriage-return image instead of showing it as text.
		tempKeyButton = new KeyButton("m", "CR", version2);// \r
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("M_KEY");
		this.buttons.add(tempKeyButton);
		// buttons.size() - 1 right after adding M gives 12, the slot setCarrageReturnEnabled
		// reads.
		carrageReturnIndex = buttons.size() - 1; // {Store the index of the CR button.}
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("n", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("N_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("o", ":", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("O_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("p", ";", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("P_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("q", "_", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("Q_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("r", "=", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("R_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("s", "'", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("S_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("t", "{", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("T_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("u", "[", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("U_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("v", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("V_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("w", "-", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("W_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("x", "\\", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("X_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("y", "}", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("Y_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("z", "|", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("Z_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("1", "!", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("ONE_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("2", "\"", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("TWO_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("3", "\u00a3", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("THREE_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("4", "$", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("FOUR_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("5", "%", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("FIVE_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("6", "^", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("SIX_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("7", "&", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("SEVEN_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("8", "*", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("EIGHT_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("9", "(", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("NINE_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		tempKeyButton = new KeyButton("0", ")", version2);
		tempKeyButton.setWink(true);
		tempKeyButton.addActionListener(listen);
		tempKeyButton.setName("ZERO_KEY");
		this.buttons.add(tempKeyButton);
		super.addComponent(tempKeyButton);

		// The function keys are added to the holder after all the character keys.
		super.addComponent(Caps_Key);
		super.addComponent(Symbols_Key);
		super.addComponent(FullStop_Key);
		super.addComponent(Space_Key);
		super.addComponent(Enter_Key);
		super.addComponent(ClearLogout_Key);
		super.addComponent(Back_Key);
		super.addComponent(Delete_Key);
	}

	/**
	 * Relabels every character key from its primary label in the requested case (digits are
	 * unchanged either way), shows Caps inverted while upper case is on, and records the mode
	 * last. It neither checks disabledKeys nor repaints the holder; actionPerformed does the
	 * latter.
	 */
	public void changeCase(boolean upper)
	{
		for (int i = 0; i < buttons.size(); i++)
		{
			KeyButton temp = (KeyButton) buttons.get(i);

			if (upper)
				temp.setLabel(temp.getPrimaryLabel().toUpperCase());
			else
				temp.setLabel(temp.getPrimaryLabel().toLowerCase());
			// Each key is repainted on its own here, in addition to any later holder repaint.
			temp.repaint();
		}

		if (upper)
			Caps_Key.setAttributeType(AttributeType.INVERSE);
		else
			Caps_Key.setAttributeType(AttributeType.NONE);

		Caps_Key.repaint();
		capitals = upper;
	}

	public boolean isSymbolsMode()
	{
		return symbols;
	}

	public boolean isCapitalsMode()
	{
		return capitals;
	}

	/**
	 * Updates each character key in one pass, then the Caps, Symbols and full-stop keys. A key
	 * takes one of three paths. With symbols on and an alternate present, the alternate is shown.
	 * With symbols on and no alternate, the key is hidden. Otherwise the primary label is restored
	 * in the current case and the key is shown. repaintImmediately lets callers that do more work
	 * finish with a single holder repaint.
	 */
	public void switchToSymbols(boolean symbolsInput, boolean repaintImmediately)
	{
		for (int i = 0; i < buttons.size(); i++)
		{
			KeyButton temp = (KeyButton) buttons.get(i);

			if (symbolsInput && (temp.hasAltSymbol()))
			{
				temp.setVisible(true);

				// Ordinary alternates become the label and are enabled unless disabledKeys holds
				// the symbol itself; adding "@" greys the A key only while symbols show.
				if (!(temp.getAltSymbol().equals("CR")))
				{
					temp.setLabel(temp.getAltSymbol());
					if (!(disabledKeys.contains(temp.getAltSymbol())))
					{
						temp.setEnabled(true);
						temp.setAttributeType(AttributeType.NONE);
					}
					else
					{
						temp.setAttributeType(AttributeType.GRAY);
						temp.setEnabled(false);
					}
				}
				else
				{
					// The "CR" marker gets an empty label and an image instead. Image-loading
					// exceptions are swallowed, which leaves the key blank but still enabled or
					// greyed according to carrageReturnEnabled.
					temp.setLabel("");
					if (!version2)
					{
						try
						{
							ImageIcon cr = new ImageIcon(this.getClass().getResource(
									"/images/carrageReturn.bmp"));
							// Centres the image on the key: a 40-pixel key with a 20-pixel image
							// gives an offset of (40 - 20) / 2 = 10.
							cr.setX((temp.getWidth() - cr.getWidth()) / 2);
							cr.setY((temp.getHeight() - cr.getHeight()) / 2);
							temp.setIcon(cr);
						}
						catch (ImageIconAppendException ije)
						{

						}
						catch (Exception e)
						{

						}
					}
					else
					{
						try
						{
							ImageIcon cr = new ImageIcon(this.getClass().getResource(
									"/images/carrageReturn(color).bmp"));
							cr.setX((temp.getWidth() - cr.getWidth()) / 2);
							cr.setY((temp.getHeight() - cr.getHeight()) / 2);
							ImageIcon crDis = new ImageIcon(this.getClass().getResource(
									"/images/carrageReturnDisabled(color).bmp"));
							crDis.setX((temp.getWidth() - crDis.getWidth()) / 2);
							crDis.setY((temp.getHeight() - crDis.getHeight()) / 2);

							// Every attribute state except GRAY maps to the normal image, so the
							// disabled picture appears only while the key is greyed.
							AttributeIcon attIcon = new AttributeIcon();
							attIcon.setIcon(AttributeType.NONE, cr);
							attIcon.setIcon(AttributeType.GRAY, crDis);
							attIcon.setIcon(AttributeType.EXTEND1, cr);
							attIcon.setIcon(AttributeType.EXTEND2, cr);
							attIcon.setIcon(AttributeType.EXTEND3, cr);
							attIcon.setIcon(AttributeType.INV_GRAY, cr);
							attIcon.setIcon(AttributeType.INVERSE, cr);

							temp.setAttributeIcon(attIcon);
						}
						catch (ImageIconAppendException ije)
						{

						}
						catch (Exception e)
						{

						}
					}

					// The carriage-return key's state comes from carrageReturnEnabled, not from
					// disabledKeys.
					temp.setEnabled(carrageReturnEnabled);

					if (carrageReturnEnabled)
						temp.setAttributeType(AttributeType.NONE);
					else
						temp.setAttributeType(AttributeType.GRAY);
				}
			}
			else if (symbolsInput && !(temp.getName().equals("CAPS_KEY"))
					&& !(temp.getName().equals("SYMBOLS_KEY")))
				temp.setVisible(false);
			else
			{
				// Only the label in the current case is looked up here, whereas resetKeyboard and
				// switchToTextOnly check both cases.
				if (capitals)
				{
					temp.setLabel(temp.getPrimaryLabel().toUpperCase());
					if (!(disabledKeys.contains(temp.getPrimaryLabel().toUpperCase())))
					{
						temp.setEnabled(true);
						temp.setAttributeType(AttributeType.NONE);
					}
					else
					{
						temp.setAttributeType(AttributeType.GRAY);
						temp.setEnabled(false);
					}
				}
				else
				{
					temp.setLabel(temp.getPrimaryLabel().toLowerCase());
					if (!(disabledKeys.contains(temp.getPrimaryLabel().toLowerCase())))
					{
						temp.setEnabled(true);
						temp.setAttributeType(AttributeType.NONE);
					}
					else
					{
						temp.setAttributeType(AttributeType.GRAY);
						temp.setEnabled(false);
					}
				}

				// Clearing the icon removes any carriage-return image left on the M key from
				// symbols mode.
				temp.setVisible(true);
				
				if (!version2)
					temp.setIcon(null);
				else
					temp.setAttributeIcon(null);
			}
		}


		// Caps cannot be pressed in symbols mode; INV_GRAY keeps an active capitals state visible
		// while the key is greyed. Leaving symbols re-enables Caps and restores its inverted look
		// if capitals is on.
		if (symbolsInput)
		{
			Symbols_Key.setAttributeType(AttributeType.INVERSE);

			if (capitals)
			{
				Caps_Key.setAttributeType(AttributeType.INV_GRAY);
				Caps_Key.setEnabled(false);
			}
			else
			{
				Caps_Key.setAttributeType(AttributeType.GRAY);
				Caps_Key.setEnabled(false);
			}
		}
		else
		{
			Symbols_Key.setAttributeType(AttributeType.NONE);

			if (capitals)
			{
				Caps_Key.setAttributeType(AttributeType.INVERSE);
				Caps_Key.setEnabled(true);
			}
			else
			{
				Caps_Key.setAttributeType(AttributeType.NONE);
				Caps_Key.setEnabled(true);
			}
		}

		// Resets the full-stop label to "." on every call; switchToNumericsOnly sets its decimal
		// character only after calling this.
		FullStop_Key.setLabel(".");

		// Assigned after the loop, so isSymbolsMode still returns the old mode while the keys are
		// being updated.
		symbols = symbolsInput;

		if (repaintImmediately)
			super.repaintHolder();
	}

	/**
	 * Stores the flag for the next switch into symbols mode and, if that mode is already showing,
	 * updates the M key at once through carrageReturnIndex.
	 */
	public void setCarrageReturnEnabled(boolean enable)
	{
		carrageReturnEnabled = enable;

		if (symbols) // {The carrage return key is only shown, and so only updated here, while symbol mode is active.}
		{
			CustomButton temp = (CustomButton) buttons.get(carrageReturnIndex);
			temp.setEnabled(enable);
			if (enable)
				temp.setAttributeType(AttributeType.NONE);
			else
				temp.setAttributeType(AttributeType.GRAY);

			temp.repaint();
		}
	}

	/**
	 * Places every key on a 12-column, 4-row grid taken from the holder's current bounds. Column
	 * width is (width - 11 * 10) / 12 and row height is (height - 3 * 5) / 4, both by integer
	 * division. A 600 × 200 holder gives 40 × 46-pixel keys and rows at y offsets 0, 51, 102 and
	 * 153 from getY().
	 */
	public void setupLayout()
	{
		int widthDivide = 10; // Pixels between each button.
		int heightDivide = 5; // Pixels between each button.

		int standardWidth = (super.getWidth() - (11 * widthDivide)) / 12; // The standard width of each key.
		int standardHeight = (super.getHeight() - (3 * heightDivide)) / 4; // The standard height of each key.

		// Half again the standard width, used for Delete, Enter, Back and Clear/Logout: 40 + 40 /
		// 2 = 60 in the example.
		int extendedWidth = standardWidth + (standardWidth / 2);

		// Keys are placed by name; one whose name matches no branch gets its size but keeps its
		// previous location.
		for (int i = 0; i < buttons.size(); i++)
		{
			KeyButton temp = (KeyButton) buttons.get(i);
			temp.setSize(standardWidth, standardHeight);

			// Columns step by key width plus 10, so 50 pixels in the example. Digits start at
			// column 0, Q–P are shifted right by 15 (10 + 10 / 2), A–L by 35 (3 * 10 + 10 / 2),
			// and Z–M start one column in. That puts ZERO_KEY at 450, P at 465, L at 435, Z at 50
			// and M at 350.
			if (temp.getName().equals("ONE_KEY"))
				temp.setLocation(super.getX(), super.getY());

			else if (temp.getName().equals("TWO_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 1) + (widthDivide * 1), super.getY());
			else if (temp.getName().equals("THREE_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 2) + (widthDivide * 2), super.getY());
			else if (temp.getName().equals("FOUR_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 3) + (widthDivide * 3), super.getY());
			else if (temp.getName().equals("FIVE_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 4) + (widthDivide * 4), super.getY());
			else if (temp.getName().equals("SIX_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 5) + (widthDivide * 5), super.getY());
			else if (temp.getName().equals("SEVEN_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 6) + (widthDivide * 6), super.getY());
			else if (temp.getName().equals("EIGHT_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 7) + (widthDivide * 7), super.getY());
			else if (temp.getName().equals("NINE_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 8) + (widthDivide * 8), super.getY());
			else if (temp.getName().equals("ZERO_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 9) + (widthDivide * 9), super.getY());

			else if (temp.getName().equals("Q_KEY"))
				temp.setLocation(super.getX() + widthDivide + widthDivide / 2,
						super.getY() + (standardHeight * 1) + (heightDivide * 1));
			else if (temp.getName().equals("W_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 1) + (widthDivide * 1) + widthDivide
						+ widthDivide / 2, super.getY() + (standardHeight * 1) + (heightDivide * 1));
			else if (temp.getName().equals("E_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 2) + (widthDivide * 2) + widthDivide
						+ widthDivide / 2, super.getY() + (standardHeight * 1) + (heightDivide * 1));
			else if (temp.getName().equals("R_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 3) + (widthDivide * 3) + widthDivide
						+ widthDivide / 2, super.getY() + (standardHeight * 1) + (heightDivide * 1));
			else if (temp.getName().equals("T_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 4) + (widthDivide * 4) + widthDivide
						+ widthDivide / 2, super.getY() + (standardHeight * 1) + (heightDivide * 1));
			else if (temp.getName().equals("Y_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 5) + (widthDivide * 5) + widthDivide
						+ widthDivide / 2, super.getY() + (standardHeight * 1) + (heightDivide * 1));
			else if (temp.getName().equals("U_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 6) + (widthDivide * 6) + widthDivide
						+ widthDivide / 2, super.getY() + (standardHeight * 1) + (heightDivide * 1));
			else if (temp.getName().equals("I_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 7) + (widthDivide * 7) + widthDivide
						+ widthDivide / 2, super.getY() + (standardHeight * 1) + (heightDivide * 1));
			else if (temp.getName().equals("O_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 8) + (widthDivide * 8) + widthDivide
						+ widthDivide / 2, super.getY() + (standardHeight * 1) + (heightDivide * 1));
			else if (temp.getName().equals("P_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 9) + (widthDivide * 9) + widthDivide
						+ widthDivide / 2, super.getY() + (standardHeight * 1) + (heightDivide * 1));

			else if (temp.getName().equals("A_KEY"))
				temp.setLocation(super.getX() + (widthDivide * 3) + widthDivide / 2, super.getY()
						+ (standardHeight * 2) + (heightDivide * 2));
			else if (temp.getName().equals("S_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 1) + (widthDivide * 1) + (widthDivide * 3)
						+ widthDivide / 2, super.getY() + (standardHeight * 2) + (heightDivide * 2));
			else if (temp.getName().equals("D_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 2) + (widthDivide * 2) + (widthDivide * 3)
						+ widthDivide / 2, super.getY() + (standardHeight * 2) + (heightDivide * 2));
			else if (temp.getName().equals("F_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 3) + (widthDivide * 3) + (widthDivide * 3)
						+ widthDivide / 2, super.getY() + (standardHeight * 2) + (heightDivide * 2));
			else if (temp.getName().equals("G_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 4) + (widthDivide * 4) + (widthDivide * 3)
						+ widthDivide / 2, super.getY() + (standardHeight * 2) + (heightDivide * 2));
			else if (temp.getName().equals("H_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 5) + (widthDivide * 5) + (widthDivide * 3)
						+ widthDivide / 2, super.getY() + (standardHeight * 2) + (heightDivide * 2));
			else if (temp.getName().equals("J_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 6) + (widthDivide * 6) + (widthDivide * 3)
						+ widthDivide / 2, super.getY() + (standardHeight * 2) + (heightDivide * 2));
			else if (temp.getName().equals("K_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 7) + (widthDivide * 7) + (widthDivide * 3)
						+ widthDivide / 2, super.getY() + (standardHeight * 2) + (heightDivide * 2));
			else if (temp.getName().equals("L_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 8) + (widthDivide * 8) + (widthDivide * 3)
						+ widthDivide / 2, super.getY() + (standardHeight * 2) + (heightDivide * 2));

			else if (temp.getName().equals("Z_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 1) + (widthDivide * 1), super.getY()
						+ (standardHeight * 3) + (heightDivide * 3));
			else if (temp.getName().equals("X_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 2) + (widthDivide * 2), super.getY()
						+ (standardHeight * 3) + (heightDivide * 3));
			else if (temp.getName().equals("C_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 3) + (widthDivide * 3), super.getY()
						+ (standardHeight * 3) + (heightDivide * 3));
			else if (temp.getName().equals("V_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 4) + (widthDivide * 4), super.getY()
						+ (standardHeight * 3) + (heightDivide * 3));
			else if (temp.getName().equals("B_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 5) + (widthDivide * 5), super.getY()
						+ (standardHeight * 3) + (heightDivide * 3));
			else if (temp.getName().equals("N_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 6) + (widthDivide * 6), super.getY()
						+ (standardHeight * 3) + (heightDivide * 3));
			else if (temp.getName().equals("M_KEY"))
				temp.setLocation(super.getX() + (standardWidth * 7) + (widthDivide * 7), super.getY()
						+ (standardHeight * 3) + (heightDivide * 3));
		}

		// Delete takes column 10 of the top row, x = 10 * 50 = 500 in the example, so it ends at
		// 560.
		Delete_Key.setSize(extendedWidth, standardHeight);
		Delete_Key.setLocation(super.getX() + (standardWidth * 10) + (widthDivide * 10), super.getY());

		try
		{
			// The arrow image is inset 5 pixels and centred vertically; if it cannot be loaded the
			// exception is swallowed and Delete keeps only its text label.
			ImageIcon BackSpace_icon = new ImageIcon(this.getClass().getResource("/images/leftArrow.bmp"));
			BackSpace_icon.setX(5);
			BackSpace_icon.setY((Delete_Key.getHeight() - BackSpace_icon.getHeight()) / 2);
			Delete_Key.setIcon(BackSpace_icon);
		}
		catch (Exception e)
		{
		}

		Enter_Key.setSize(extendedWidth, standardHeight);
		// Enter, Back and Clear/Logout end 5px inside the keyboard's right edge: 600 - (60 + 5) =
		// 535 in the example with getX() at 0.
		Enter_Key.setLocation(super.getX() + super.getWidth() - (extendedWidth + 5), super.getY()
				+ (standardHeight * 1) + (heightDivide * 1));

		// Caps ends row 2 at column 9 with the 35-pixel shift, x = 450 + 35 = 485. It must be
		// placed before Space, whose width is measured to Caps' right edge.
		Caps_Key.setSize(standardWidth, standardHeight);
		Caps_Key.setLocation(super.getX() + (standardWidth * 9) + (widthDivide * 9) + (widthDivide * 3)
				+ widthDivide / 2, super.getY() + (standardHeight * 2) + (heightDivide * 2));

		Back_Key.setSize(extendedWidth, standardHeight);
		Back_Key.setLocation(super.getX() + super.getWidth() - (extendedWidth + 5), super.getY()
				+ (standardHeight * 2) + (heightDivide * 2));

		// Space starts at column 9 of the bottom row, x = 450, and stretches to Caps' right edge:
		// 485 + 40 - 450 = 75 pixels.
		Space_Key.setLocation(super.getX() + (standardWidth * 9) + (widthDivide * 9), super.getY()
				+ (standardHeight * 3) + (heightDivide * 3));
		Space_Key.setSize((Caps_Key.getX() + Caps_Key.getWidth()) - Space_Key.getX(), standardHeight);

		// Symbols takes column 0 of the bottom row, to the left of Z.
		Symbols_Key.setSize(standardWidth, standardHeight);
		Symbols_Key.setLocation(super.getX(), super.getY() + (standardHeight * 3) + (heightDivide * 3));

		// The full-stop key takes column 8, x = 400, between M and Space.
		FullStop_Key.setSize(standardWidth, standardHeight);
		FullStop_Key.setLocation(super.getX() + (standardWidth * 8) + (widthDivide * 8), super.getY()
				+ (standardHeight * 3) + (heightDivide * 3));

		ClearLogout_Key.setSize(extendedWidth, standardHeight);
		ClearLogout_Key.setLocation(super.getX() + super.getWidth() - (extendedWidth + 5), super.getY()
				+ (standardHeight * 3) + (heightDivide * 3));
	}

	/**
	 * Only the label switches between the localised Logout and Clear strings; the key's name stays
	 * "ClearLogout" either way.
	 */
	public void switchClearToLogout(boolean val)
	{
		if (val)
			ClearLogout_Key.setLabel(stringFinder.returnString("LOGOUT", false));
		else
			ClearLogout_Key.setLabel(stringFinder.returnString("CLEAR", false));

		ClearLogout_Key.repaint();
	}

	/**
	 * Hiding also disables the key, so Back cannot fire while it is invisible.
	 */
	public void setBackButtonVisible(boolean input)
	{
		Back_Key.setVisible(input);
		Back_Key.setEnabled(input);
		Back_Key.repaint();
	}

	/**
	 * Only the label changes; the key's name stays "Back".
	 */
	public void switchBackToCancel(boolean input)
	{
		if (input)
			Back_Key.setLabel(stringFinder.returnString("CANCEL", false));
		else
			Back_Key.setLabel(stringFinder.returnString("BACK", false));

		Back_Key.repaint();
	}

	/**
	 * Returns the button itself, so a caller's changes to it bypass this class's mode methods.
	 */
	public CustomButton returnEnterButton()
	{
		return Enter_Key;
	}

	public CustomButton returnBackButton()
	{
		return Back_Key;
	}

	public CustomButton returnClearButton()
	{
		return ClearLogout_Key;
	}

	/**
	 * Swaps the Enter label between the localised Done and Enter strings and records which one is
	 * showing; the key's name stays "Enter".
	 */
	public void switchEnterToDone(boolean input)
	{
		if (input)
		{
			Enter_Key.setLabel(stringFinder.returnString("DONE", false));
			isEnterSetToDone = true;
		}
		else
		{
			Enter_Key.setLabel(stringFinder.returnString("ENTER_KEY", false));
			isEnterSetToDone = false;
		}

		Enter_Key.repaint();
	}

	public void setEnterButtonEnabled(boolean input)
	{
		// Acts only on a real change, so repeated calls with the same value cause no repaint.
		if (Enter_Key.isEnabled() != input)
		{
			Enter_Key.setEnabled(input);

			if (input)
				Enter_Key.setAttributeType(AttributeType.NONE);
			else
				Enter_Key.setAttributeType(AttributeType.GRAY);

			Enter_Key.repaint();
		}
	}

	/**
	 * Affects only the Caps and Symbols presses handled in actionPerformed.
	 */
	public void setKeyboardActive(boolean value)
	{
		keyboardActive = value;
	}

	public boolean getKeyboardActive()
	{
		return keyboardActive;
	}

	/**
	 * Hiding sets every key invisible. Showing makes the function keys visible and re-runs
	 * switchToSymbols in the current mode, which restores the right set of character keys (keys
	 * without an alternate stay hidden in symbols mode). It recomputes their enabled state from
	 * disabledKeys alone, so greying set by switchToNumericsOnly or switchToTextOnly is not
	 * reapplied.
	 */
	public void setKeyboardVisible(boolean value)
	{
		keyboardVisible = value;

		Caps_Key.setVisible(value);
		Symbols_Key.setVisible(value);
		Space_Key.setVisible(value);
		Enter_Key.setVisible(value);
		ClearLogout_Key.setVisible(value);
		Back_Key.setVisible(value);
		Delete_Key.setVisible(value);
		FullStop_Key.setVisible(value);

		if (value == false)
		{
			for (int i = 0; i < buttons.size(); i++)
			{
				KeyButton temp = (KeyButton) buttons.get(i);
				temp.setVisible(value);
			}
		}
		else
		{
			switchToSymbols(symbols, true);
		}
	}

	public boolean getKeyboardVisible()
	{
		return keyboardVisible;
	}

	/**
	 * Handles only Caps and Symbols, the two keys registered to this object, and ignores presses
	 * while keyboardActive is false. Each toggle calls the mode method without its own repaint,
	 * then repaints the holder once.
	 */
	public void actionPerformed(ActionEvent e)
	{

		if (keyboardActive)
		{
			// Any source other than the Symbols or Caps button falls through both branches and is
			// ignored.
			CustomButton temp = (CustomButton) e.getSource();

			if (temp.equals(Symbols_Key))
			{
				switchToSymbols(!this.isSymbolsMode(), false);
				super.repaintHolder();
			}
			else if (temp.equals(Caps_Key))
			{
				changeCase(!this.isCapitalsMode());
				super.repaintHolder();
			}
		}
	}

}
