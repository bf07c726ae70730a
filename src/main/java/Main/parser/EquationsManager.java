/*
 * Keeps the parsed U and V equation lists in a singleton that is created on first use. parseText
 * turns each line of text into a tree. replaceValues writes a variable's value into every matching
 * leaf of a list, and calculate evaluates the first equation in that list whose constraint holds.
 * parseText must have stored a list before the other two methods use it.
 */
package Main.parser;

import Main.MainWindow;
import Main.parser.jccparser.EquationParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class EquationsManager {

	public static final String U_EQUATION = "U_EQUATION";   
	public static final String V_EQUATION = "V_EQUATION";
	private List mEquationU;
	private List mEquationV;
	private EquationParser mParser = new EquationParser(new StringReader(""));
        
	private static EquationsManager mManager;
	
	private EquationsManager() {}

	public static EquationsManager getInstance() {
		if (mManager == null) {
			mManager = new EquationsManager();
		}
		return mManager;
	}
	
	public void parseText(String equ, String equationType) {
		List eqs = new ArrayList();
		//kiekviena eilute - atskira lygtis
		StringTokenizer strtk = new StringTokenizer(equ, "\n", false);
		while (strtk.hasMoreTokens()) {
			String eq = strtk.nextToken();
			// One parser is reused for every line; ReInit points it at the current line.
			mParser.ReInit(new StringReader(eq));
			try {
				AbstractEquationElement eqToken = mParser.Start();
				eqs.add(eqToken);   
				System.err.println("Equation: " + equationType + " " + eqToken.toString());
			} catch (Exception ex) {
				MainWindow.getInstance().getOutputStreamPanel().logn(
						"Error occured on parsing " +
						equationType + ": " + ex.getMessage());
				ex.printStackTrace();
				// When a line fails, nothing is stored, so the earlier list for this type stays in
				// place.
				return;
			}
		}
				
		// Any type other than U_EQUATION is stored as V.
		if (equationType.equals(U_EQUATION)) {
			mEquationU = eqs;
		} else {
			mEquationV = eqs;
		}		
	}
	
	public void replaceValues(String name, double value, String equationType) {
		if (equationType.equals(U_EQUATION)) {
			replaceValues(name, value, mEquationU);	
		} else if (equationType.equals(V_EQUATION)){
			replaceValues(name, value, mEquationV);
		}
	}
	
	private void replaceValues(String name, double value, List eqTree) {		
		Iterator it = eqTree.iterator();
		while (it.hasNext()) {
		    AbstractEquationElement el = (AbstractEquationElement) it.next();
		    changeValue(el, name, value);
		    // Leaves inside the constraint are updated too, so the constraint tests the same
		    // value; for a system, each member inequality is walked.
		    if (el.getConstraint() == null) {
			continue;
		    }
            	    if (el.getConstraint() instanceof InequalitySystem) {	
			Iterator it2 = ((InequalitySystem)el.getConstraint()).getSystem().iterator();
			while (it2.hasNext()) {
			    changeValue((AbstractEquationElement)it2.next(), name, value);
			}
		    } else {
		    	changeValue(el.getConstraint(), name, value);
		    }
		}	
	}
	
	private void changeValue(AbstractEquationElement el, String name, double value) {
	    // Recursion goes through both operands of an action and stops at leaves, so a name that
	    // appears twice, as x does in "(x*x)", gets the value at each occurrence.
	    if (el instanceof EquationElement) {
                if (((EquationElement)el).mName.equals(name)) { 
		    ((EquationElement)el).mValue = value; 
		}
            } else if (el instanceof EquationAction) {
		changeValue(((EquationAction)el).getFirst(), name, value);
	        changeValue(((EquationAction)el).getSecond(), name, value);	
            }	
	}
	
	public double calculate(String equationType) {		
		AbstractEquationElement el = null;
		if (equationType.equals(U_EQUATION)) {			
			el = getEquationByConstraint(mEquationU);
			if (el == null) { 
				throw new ArithmeticException("Equation system U is incorrect");		
			}
		} else if (equationType.equals(V_EQUATION)){
			el = getEquationByConstraint(mEquationV);
			if (el == null) { 
				throw new ArithmeticException("Equation system V is incorrect");				
			}
		}
		// equationType must be one of the two constants; otherwise el stays null here.
		return el.calculate();
	}
		
	private AbstractEquationElement getEquationByConstraint(List equs) {
		Iterator it = equs.iterator(); 
		while (it.hasNext()) {
			AbstractEquationElement eq = (AbstractEquationElement) it.next();
			// List order decides the result. Given a line constrained by x>0 followed by an
			// unconstrained line, x=-1 skips the first and returns the second. An unconstrained
			// line ends the search, so lines after it are never chosen.
			if (eq.getConstraint() == null || eq.getConstraint().isSatisfied()) {
				return eq;
			}
		}
		return null;
	}
}
