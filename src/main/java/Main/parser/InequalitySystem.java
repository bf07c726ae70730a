/*
 * Disjunction of inequalities: isSatisfied is true as soon as any member holds, and false for an
 * empty system. The constructor replaces the initial empty list with a mutable one for add, and
 * getSystem hands out a read-only view.
 */
package Main.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class InequalitySystem extends AbstractInequality{
    
    Collection mSystem = Collections.EMPTY_LIST;
    
    public InequalitySystem() {
        mSystem = new ArrayList();
    }
    
    public boolean isSatisfied() {
        Iterator it = mSystem.iterator();
        while (it.hasNext()){
            if (((AbstractInequality)it.next()).isSatisfied()) {
                return true;
            }
        }        
        return false;
    }
    
    public void add(AbstractInequality ie) {
        mSystem.add(ie);
    }
    
    public Collection getSystem() {
        return Collections.unmodifiableCollection(mSystem);
    }
}
