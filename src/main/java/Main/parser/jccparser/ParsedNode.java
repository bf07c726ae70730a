/*
 * Extends SimpleNode and carries one AbstractEquationElement, which is null until setElement is
 * called; the id goes to the SimpleNode constructor.
 */
package Main.parser.jccparser;

import Main.parser.AbstractEquationElement;

public class ParsedNode extends SimpleNode {

    private AbstractEquationElement mElement = null;

    public ParsedNode(int id) {
        super(id);
    }

    public AbstractEquationElement getElement() {
        return mElement;
    }

    public void setElement(AbstractEquationElement pElement) {
        mElement = pElement;
    }
}
