/*
 * Leaf holding a name and a value, and calculate returns the value. When named CONSTANT it prints
 * as its number; otherwise it prints its name, and EquationsManager overwrites its value by
 * matching mName.
 */
package Main.parser;

public class EquationElement extends AbstractEquationElement{

	public static final String CONSTANT = "CONSTANT";
	public String mName;
	public double mValue;
	
	public EquationElement() {
		mName = CONSTANT;
	}
	
	public EquationElement(String name, double value) {
		mName = name;
		mValue = value;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public void setValue(double value) {
		mValue = value;
	}
	
   public double calculate() {
	return mValue;
   }
   
   public String toString() { 
       if (mName.equals(CONSTANT)) { 
           return new StringBuffer().append(mValue).toString();
       } 
       return mName;
   }  
}
