/*
 * A non-modal panel dialog for editing a document's summary, notes and type, shown as three
 * buttons on the left edge with a label to the right of each. An outside keyboard feeds text
 * through addChar, deleteChar and clearCurrentElement, which go to whichever of summary or notes
 * activeElement selects. Pressing the summary or notes button switches that target and tells the
 * owner's listener. Whenever the summary becomes empty or non-empty, the shared keyboard's enter
 * button is switched off or on. Every setSize or setBounds reruns setupUI to lay out the controls,
 * and repaintImmediately decides whether each change repaints at once.
 */
package bits.gui;

import bits.storage.Row;
import bits.storage.Table;
import bits.utilities.LocaleStringFinder;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class DocumentProperties extends Dialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at 1 so the first target matches the inverse-highlighted summary button and the
	 * cursor shown in the constructor.
	 */
	private int activeElement = 1;	//1 for summary, 2 for notes
	private CustomButton btnType, btnSummary, btnNotes;
	
	private CursoredLabel summary, notes;
	
	private CustomLabel type;
	
	private ActionListener listen;
	private Row docTypeSelect;
	private Table documentTypes;
	/**
	 * Picks the larger button size in the constructor and the 30-pixel label trim in setupUI,
	 * instead of 6.
	 */
	private boolean version2;
	private CustomKeyboard keyboardPointer;
	
	/**
	 * When false, every method skips its repaint calls, so the caller must repaint after a batch
	 * of changes.
	 */
	private boolean repaintImmediately = true;
	
	public DocumentProperties(Frame rootFrame, LocaleStringFinder stringFinder, CustomKeyboard keyboardPointer, ActionListener listen, boolean version2Input )
	{
		super(rootFrame);
		super.setModal(false);
		super.setAppearance(Appearance.SIN_EDGE);
		version2 = version2Input;
		
		this.listen = listen;
		this.keyboardPointer = keyboardPointer;
		
		btnNotes = new CustomButton(stringFinder.returnString("NOTES", false), version2Input);
		btnNotes.setWink(true);
		
		if(!version2)
		{
			btnNotes.setSize(100, 23);
		}
		else
		{
			btnNotes.setSize(140, 50);
		}
		
		btnNotes.addActionListener(this);
		super.add(btnNotes);
		
		btnSummary = new CustomButton(stringFinder.returnString("SUMMARY", false), version2Input);
		btnSummary.setWink(true);
		// The summary and type buttons copy the notes button's size, so the notes button must be
		// sized first.
		btnSummary.setSize(btnNotes.getWidth(), btnNotes.getHeight());
		btnSummary.addActionListener(this);
		super.add(btnSummary);
		
		btnType = new CustomButton(stringFinder.returnString("TYPE", false), version2Input);
		btnType.setWink(true);
		btnType.setSize(btnNotes.getWidth(), btnNotes.getHeight());
		// The type button is not handled by actionPerformed below; it only passes a "TYPE_PRESSED"
		// event on to the owner's listener.
		btnType.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				listen.actionPerformed(new ActionEvent("TYPE_PRESSED"));
			}
			
		});
		super.add(btnType);
		
		notes = new CursoredLabel(this, version2Input);
		summary = new CursoredLabel(this, version2Input);
		
		// Only the summary shows its cursor at the start, matching activeElement 1 and the inverse
		// summary button set below.
		notes.showCursorElements(false);
		
		type = new CustomLabel(version2Input);
		super.add(type);
		
		btnSummary.setAttributeType(AttributeType.INVERSE);
		
	}
	
	//controls whether changes are repainted right away
	public void setRepaintImmediately(boolean value)
	{
		repaintImmediately = value;
	}
	
	//check if the field is empty, keep the enter button disabled if it is
	private void checkSummaryField()
	{
		// The enter state is changed only when it disagrees with the summary. With enter enabled
		// and summary "", enter is disabled; after typing "a", it is enabled again.
		if(keyboardPointer.isEnterEnabled() == true && summary.getValue().length() == 0)
		{
			keyboardPointer.setEnterButtonEnabled(false);
		}
		else if(keyboardPointer.isEnterEnabled() == false && summary.getValue().length() != 0)
		{
			keyboardPointer.setEnterButtonEnabled(true);
		}
	}
	
	//these must be in table format
	public void setDocTypes(Table tableInput)
	{
		documentTypes = tableInput;
	}
	
	public Table returnDocTypes()
	{
		return documentTypes;
	}
	
	public void setInitialValues(String notes, String summary, Row typeInput)
	{
		this.notes.setValue(notes);
		this.summary.setValue(summary);
		docTypeSelect = typeInput;
		
		// The label shows column 1 of the row, so typeInput must not be null.
		type.setText(docTypeSelect.returnValue(1).toString());
		if(repaintImmediately == true)
		{
			type.repaint();
		}
		
		checkSummaryField();
	}
	
	public void setType(Row typeInput)
	{
		docTypeSelect = typeInput;
		
		type.setText(docTypeSelect.returnValue(1).toString());
		if(repaintImmediately == true)
		{
			type.repaint();
		}
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Events from any other source fall through to the final repaint only.
		if(e.getSource().equals(btnSummary))
		{
			activeElement = 1;
			btnNotes.setAttributeType(AttributeType.NONE);
			btnSummary.setAttributeType(AttributeType.INVERSE);
			btnType.setAttributeType(AttributeType.NONE);
			
			if(summary.isShowingCursorElements() == false)
			{
				notes.showCursorElements(false);
				summary.showCursorElements(true);
			}
			
			if(repaintImmediately == true)
			{
				btnNotes.repaint();
				btnSummary.repaint();
			}
			
			// An event with an empty command tells the owner that the edit target changed.
			listen.actionPerformed(new ActionEvent(""));
		}
		else if(e.getSource().equals(btnNotes))
		{
			activeElement = 2;
			btnNotes.setAttributeType(AttributeType.INVERSE);
			btnSummary.setAttributeType(AttributeType.NONE);
			btnType.setAttributeType(AttributeType.NONE);
			
			if(notes.isShowingCursorElements() == false)
			{
				notes.showCursorElements(true);
				summary.showCursorElements(false);
			}
			
			if(repaintImmediately == true)
			{
				btnNotes.repaint();
				btnSummary.repaint();
			}
			
			listen.actionPerformed(new ActionEvent(""));
		}
		
		if(repaintImmediately == true)
		{
			repaint();
		}
	}
	
	public void setSize(int inputWidth, int inputHeight)
	{
		// Every resize reruns the layout, because positions depend on the dialog's height and
		// width.
		super.setSize(inputWidth, inputHeight);
		
		setupUI();
	}
	
	public void setBounds(int inputX, int inputY, int inputWidth, int inputHeight)
	{
		// Calls super.setSize rather than this.setSize, so setupUI runs once instead of twice.
		super.setSize(inputWidth, inputHeight);
		super.setLocation(inputX, inputY);
		
		setupUI();
	}
	
	public void clearCurrentElement()
	{
		if(activeElement == 2)
		{
			notes.setValue("");
		}
		else if(activeElement == 1)
		{
			summary.setValue("");
			checkSummaryField();
		}
		
		if(repaintImmediately == true)
		{
			repaint();
		}
	}

	public void setupUI()
	{
		btnType.setLocation(2, 2);
		// The notes button sits 2px from the bottom, and summary is centred in the gap between the
		// type and notes buttons. Example: height 200 with 23px buttons puts notes at y 175 and
		// summary at 25 + (175 - 25 - 23) / 2 = 88.
		btnNotes.setLocation(btnType.getX(), (getHeight() - (btnType.getHeight() + 2)));
		
		//divide remaining space in half to get halfway point
		btnSummary.setLocation(btnType.getX(), (btnType.getBottom() + (btnNotes.getY() - btnType.getBottom() - btnNotes.getHeight()) / 2));
		
		if(!version2)
		{
			// Each label spans from 5px right of its button to 10px before the dialog's right
			// edge. Example: width 400 and button right 102 give 400 - 10 - 107 = 283.
			notes.setSize(getWidth() - 10 - (btnNotes.getRight() + 5), btnNotes.getHeight() - 6);
			summary.setSize(getWidth() - 10 - (btnSummary.getRight() + 5), btnSummary.getHeight() - 6);
			type.setSize(getWidth() - 10 - (btnType.getRight() + 5), btnType.getHeight());
		}
		else
		{
			notes.setSize(getWidth() - 10 - (btnNotes.getRight() + 5), btnNotes.getHeight() - 30);
			summary.setSize(getWidth() - 10 - (btnSummary.getRight() + 5), btnSummary.getHeight() - 30);
			type.setSize(getWidth() - 10 - (btnType.getRight() + 5), btnType.getHeight() - 30);
		}
		
		// Each label is centred vertically on its button, using the height set just above.
		notes.setLocation((btnNotes.getRight() + 5), (btnNotes.getY() + (btnNotes.getHeight() / 2) - (notes.getHeight() / 2)));
		summary.setLocation((btnSummary.getRight() + 5), (btnSummary.getY() + (btnSummary.getHeight() / 2) - (summary.getHeight() / 2)));
		type.setLocation(btnType.getRight() + 5, btnType.getY() + (btnType.getHeight() / 2) - (type.getHeight() / 2));
	}
	
	public void clearContent()
	{
		// Resets the highlight, target and cursor to the same state as the constructor.
		activeElement = 1;
		
		btnNotes.setAttributeType(AttributeType.NONE);
		btnSummary.setAttributeType(AttributeType.INVERSE);
		btnType.setAttributeType(AttributeType.NONE);
		
		if(repaintImmediately == true)
		{
			btnNotes.repaint();
			btnSummary.repaint();
			btnType.repaint();
		}
		
		notes.setValue("");
		summary.setValue("");
		type.setText("");
		
		notes.showCursorElements(false);
		summary.showCursorElements(true);
		
		// Leaves enter disabled, since the summary is now empty.
		checkSummaryField();
	}

	public String getNotes()
	{
		return notes.getValue();
	}
	
	public void setNotes(String input)
	{
		notes.setValue(input);
	}
	
	public String getSummary()
	{
		return summary.getValue();
	}
	
	public void setSummary(String input)
	{
		summary.setValue(input);
		
		checkSummaryField();
	}
	
	public Row getType()
	{
		return docTypeSelect;
	}
	
	/**
	 * Changes only the label text; docTypeSelect, and so getType, keeps its row.
	 */
	public void setType(String input)
	{
		type.setText(input);
		
		if(repaintImmediately == true)
		{
			type.repaint();
		}
	}

	public void deleteChar()
	{
		if(activeElement == 2)
		{
			// The length check keeps substring from being called with -1 on an empty value.
			if(notes.getValue().length() > 0)
			{
				notes.setValue(notes.getValue().substring(0, notes.getValue().length() - 1));
			}
		}
		else if(activeElement == 1)
		{
			if(summary.getValue().length() > 0)
			{
				summary.setValue(summary.getValue().substring(0, summary.getValue().length() - 1));
				// The enter state is rechecked only on summary edits, because notes never affect
				// it.
				checkSummaryField();
			}
		}
		
		if(repaintImmediately == true)
		{
			repaint();
		}
	}
	
	public void addChar(String input)
	{
		if(activeElement == 2)
		{
			notes.setValue(notes.getValue() + input);
		}
		else if(activeElement == 1)
		{
			summary.setValue(summary.getValue() + input);
			checkSummaryField();
		}
		if(repaintImmediately == true)
		{
			repaint();
		}
	}
}
