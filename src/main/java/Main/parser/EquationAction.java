package Main.parser;

public abstract class EquationAction extends AbstractEquationElement {
   
   protected AbstractEquationElement mFirst;
   protected AbstractEquationElement mSecond;
   /**
    * Leaves both operands null; setFirst and setSecond must run before calculate or toString.
    */
   public EquationAction() {
    }
   public EquationAction(AbstractEquationElement a, AbstractEquationElement b) {
      mFirst = a;
      mSecond = b;
   }
	/**
	 * @param first The first to set.
	 */
	public void setFirst(AbstractEquationElement first) {
		mFirst = first;
	}
	/**
	 * @return Returns the first.
	 */
	public AbstractEquationElement getFirst() {
		return mFirst;
	}
	/**
	 * @param second The second to set.
	 */
	public void setSecond(AbstractEquationElement second) {
		mSecond = second;
	}
	/**
	 * @return Returns the second.
	 */
	public AbstractEquationElement getSecond() {
		return mSecond;
	}
    /**
     * Joins the operands with no operator between them; the arithmetic subclasses override this to
     * insert their sign.
     */
    public String toString() {         
        String LeftPart = mFirst.toString();
        String RightPart = mSecond.toString(); 
        return "("+LeftPart+RightPart + ")";
    }   
}
