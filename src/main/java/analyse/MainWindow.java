/*
 * A Swing form that gathers run settings (iteration count, row count, a min–max range for each
 * input variable, an algorithm and epsilon) and, on ANALYZE, runs the chosen algorithm on random
 * matrices, writing everything to a text file. Variables live in a name-to-Variable map, built
 * from InputDataSlot.DATA_NAMES and re-merged after column edits. Each run first parses the U and
 * V equations from the AlgorithmPanel into EquationsManager. Then each iteration solves a fresh
 * matrix and compares the algorithm's U and V with an Evaluation. Summary statistics follow.
 * getInstance returns one shared window, which is also the algorithms' log.
 */
package analyse;

import Main.algorithms.AbstractAlgorithm;
import Main.algorithms.DSAAlgorithm;
import Main.algorithms.Evaluation;
import Main.algorithms.IFAlgorithm;
import Main.algorithms.QSEAlgorithm;
import Main.algorithms.SEAlgorithm;
import Main.data.InputDataSlot;
import Main.panels.AlgorithmPanel;
import Main.panels.EditColumns;
import Main.parser.EquationsManager;
import Main.util.Log;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class MainWindow  extends JFrame implements Log {

    private final String ITERATIONS_COUNT="Iterations count: ";
    private final String INSPECTED_OBJECT_COUNT="Inspected objects count: ";
    private final String MAX_VALUE="max: ";
    private final String MIN_VALUE="min: ";
    private final String VARIABLES="Variables: "  ;
    private final String EDIT="EDIT";
    private final String SET_VALUES="Set Values";
    private final String SAVE_ANALYSE="Save Analyse: ";
    private final String ALGORYTHMS="Algorythms: ";
    private final String FINE="Fine: ";
    private final String FINE_PROBABILITY="Algorythms: ";
    private final String EPSILON="Epsilon: ";
    private final String ANALYZE="ANALYZE";


    public static final String DSA = "Direct Search Algorithm";
    public static final String IFA = "Irrelevant Fraud Algorithm";
    public static final String NSCA = "Necessary And Sufficient Conditions";
    public static final String SEA = "Strategy Elimination Algorithm";
    public static final String QSEA = "Quadratic Strategy Elimination Algorithm";

    /**
     * Combo box order: index 1, selected at startup, is IFA.
     */
    private final String ALGORITHMS_LIST[] = { DSA, IFA, SEA, QSEA };




    JTextField mIterationsCount;
    JTextField mInspectedObjectsCount;
    JComboBox mVariables;
    JTextField mMin;
    JTextField mMax;
    JTextField mEpsilon;
    JTextField mSaveAnalyse;
    JButton mSetValues;
    JButton mEdit;
    JTextField mFine;
    JTextField mFineProbability;
    JComboBox mAlgorithms;

    private static MainWindow mInstance;

    /**
     * Stays null until the algorithm combo box fires an item event; analyze() refuses to run while
     * it is null.
     */
    AbstractAlgorithm mAlgorithm;
    /**
     * Raw map from a variable name to its Variable. The combo box lists its values in HashMap
     * order, not in DATA_NAMES order.
     */
    private HashMap mVariablesMap;
    AlgorithmPanel mAlgPanel;

    private MainWindow(){
        // Routes the algorithms' log calls to this window's log methods, which print to standard
        // output.
        AbstractAlgorithm.setLog(this);
        BoxLayout blayout=new BoxLayout(getContentPane(),BoxLayout.Y_AXIS);
        getContentPane().setLayout(blayout);

        JPanel iterations=new JPanel(new GridLayout(1,2));
        iterations.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        iterations.add(new JLabel(ITERATIONS_COUNT));
        iterations.add(mIterationsCount=new JTextField());
        getContentPane().add(iterations);

        JPanel inspectedObjectsCount=new JPanel(new GridLayout(1,2));
        inspectedObjectsCount.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        inspectedObjectsCount.add(new JLabel(INSPECTED_OBJECT_COUNT));
        inspectedObjectsCount.add(mInspectedObjectsCount = new JTextField());
        getContentPane().add(inspectedObjectsCount);

        // The map must exist and be filled before the variables combo box is built from its
        // values.
        mVariablesMap=new HashMap();
        mergeVariables(InputDataSlot.DATA_NAMES);

        // Fills row by row: label, combo box, min/max; then an empty spacer, Edit, Set Values.
        JPanel variablesPanel =new JPanel(new GridLayout(2,3));
        variablesPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));


        variablesPanel.add(new JLabel(VARIABLES));

        variablesPanel.add(mVariables=new JComboBox(mVariablesMap.values().toArray()));
        JPanel minmax=new JPanel();
        minmax.setLayout(new GridLayout(1,4));
        minmax.add(new JLabel(MIN_VALUE));
        minmax.add(mMin=new JTextField());
        minmax.add(new JLabel(MAX_VALUE));
        minmax.add(mMax=new JTextField() );
        minmax.setBorder( new EmptyBorder(5,11,6,12) );
        variablesPanel.add(minmax);

        variablesPanel.add(new JPanel());



        variablesPanel.add(mEdit=new JButton(EDIT));
        variablesPanel.add(mSetValues=new JButton(SET_VALUES));
        getContentPane().add(variablesPanel);

        JPanel algorithms=new JPanel(new GridLayout(1,2));
        algorithms.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        algorithms.add(new JLabel(ALGORYTHMS));
        algorithms.add(mAlgorithms=new JComboBox(ALGORITHMS_LIST));
        getContentPane().add(algorithms);

        // Both the deselect and the select event run this. Each reads the current selection, so a
        // fresh instance is made and the last one is kept. An item matching no name sets the
        // algorithm to null.
        mAlgorithms.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e) {
                AbstractAlgorithm alg= null;
                Object obj=mAlgorithms.getSelectedItem();
                if(obj.equals(DSA)){
                    alg=new DSAAlgorithm();
                }else if(obj.equals(IFA)){
                    alg=new IFAlgorithm();
                }else if(obj.equals(SEA)){
                    alg=new SEAlgorithm();
                }else if(obj.equals(QSEA)){
                    alg=new QSEAlgorithm();
                }
                setAlgorithm(alg);
            }
        });

        JPanel fineParameters=new JPanel(new GridLayout(1,2));
        fineParameters.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        fineParameters.add(new JLabel(EPSILON));
        fineParameters.add(mEpsilon=new JTextField());
        getContentPane().add(fineParameters);

        mAlgPanel=new AlgorithmPanel();
        mAlgPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        getContentPane().add(mAlgPanel);


        JPanel saveAnalyse=new JPanel(new GridLayout(1,2));
        saveAnalyse.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        saveAnalyse.add(new JLabel(SAVE_ANALYSE));
        saveAnalyse.add(mSaveAnalyse=new JTextField());
        getContentPane().add(saveAnalyse);

        JButton analyze=new JButton(ANALYZE);
        JPanel panelA=new JPanel(new GridLayout(1,1));
        panelA.add(analyze);
        getContentPane().add(panelA);

        analyze.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                analyze();
            }
        });


        // The status is read right after setVisible returns. On OK the column names are replaced
        // and merged, keeping known ranges, and the combo box gets a new model so new names
        // appear.
        mEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                EditColumns ec=new EditColumns( null,"Edit Columns", true);
                ec.setVisible(true);
                if(ec.getStatus()==EditColumns.OK){
                    InputDataSlot.updateColumnNames(ec.getColumns());
                    mergeVariables(InputDataSlot.DATA_NAMES);
                    mVariables.setModel(new DefaultComboBoxModel(mVariablesMap.values().toArray()));
                }
            }
        });


        // Only the SELECTED event copies the chosen variable's range into the min and max fields;
        // the deselect event is ignored.
        mVariables.addItemListener(new  ItemListener(){
           public void itemStateChanged(ItemEvent e) {
               Variable var=(Variable)mVariables.getSelectedItem();
               if(e.getStateChange()==e.SELECTED){
                   mMax.setText("" + var.max);
                   mMin.setText("" + var.min);
               }
           }
        });
        // Writes the typed range into the selected Variable object, which is the one held in the
        // map, so createMatrix sees it. Max is parsed before min, so a bad min text still leaves
        // the new max stored.
        mSetValues.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                Variable var=(Variable)mVariables.getSelectedItem();
                var.max=Float.parseFloat(mMax.getText());
                var.min=Float.parseFloat(mMin.getText());
            }
        });

        // Index 0 is already selected when each combo box is built, so these calls fire the
        // listeners: the algorithm becomes IFA and the min/max fields are filled. The variables
        // call needs at least two variables.
        mAlgorithms.setSelectedIndex(1);
        mVariables.setSelectedIndex(1);
        mSaveAnalyse.setText("d:\\Magistrinis\\analyze.txt");
        mEpsilon.setText("0");

    }
    /**
     * Builds or fetches the single window, sizes it to its contents and shows it.
     */
    public static void main(String[] args){
        MainWindow window=getInstance();
        window.pack();
        window.setVisible(true);
    }

    public static MainWindow getInstance(){
        // Creates the window on the first call; later calls return the same one.
        if(mInstance==null)
            mInstance=new MainWindow();
        return mInstance;
    }

    private void setAlgorithm(AbstractAlgorithm alg){
        mAlgorithm=alg;
    }

    private AbstractAlgorithm getAlgorithm(){
        return mAlgorithm;
    }

    /**
     * A mutable named range, 0 to 1 by default. toString returns the name, so the combo box shows
     * names.
     */
    class Variable{
        String name="";
        double min=0;
        double max=1;

        public String toString(){
            return name;
        }
    }

    /**
     * Puts a new Variable in the map, replacing any earlier entry with the same name.
     */
    private void addVariable(String name,double min,double max){
        Variable var=new Variable();
        var.name=name;
        var.min=min;
        var.max=max;
        mVariablesMap.put(name,var);
    }

    /**
     * Every listed name gets a fresh Variable; a name that was already a variable keeps its
     * range, a new name starts at 0 to 1. Names not in the list stay in the map.
     */
    private void mergeVariables(String[] variables){
        // A copy of the old entries, taken before addVariable replaces them.
        HashMap hash=new HashMap(mVariablesMap);
        // For example, old {a:[2,5]} merged with names {a,b} gives a:[2,5] and b:[0,1].
        for(int i=0;i<variables.length;i++)
            addVariable(variables[i],0,1);
        for(Iterator j=hash.keySet().iterator();j.hasNext();){
            Object key=j.next();
            Variable var=(Variable)hash.get(key);
            Variable nvar;
            if((nvar=(Variable)mVariablesMap.get(key))!=null){
                nvar.min=var.min;
                nvar.max=var.max;
            }
        }
    }




    private void analyze(){
        DataOutputStream dos=null;
        try{
            // Bad numbers throw NumberFormatException straight to the catch, which shows an error
            // dialog. The file is opened, and so created or truncated, before the equations are
            // parsed.
            int iterationsCount=Integer.parseInt(mIterationsCount.getText());
            int objectsCount=Integer.parseInt(mInspectedObjectsCount.getText());
            float epsilon=Float.parseFloat(mEpsilon.getText());
            dos=new DataOutputStream(new FileOutputStream(mSaveAnalyse.getText()));


            // The U and V equations are parsed before any solve, so a parse error ends the run
            // with the output file already open; the catch closes it.
            EquationsManager.getInstance().parseText(mAlgPanel.getUEquation(),EquationsManager.U_EQUATION);
            EquationsManager.getInstance().parseText(mAlgPanel.getVEquation(),EquationsManager.V_EQUATION);

            if(mAlgorithm==null)
                throw new Exception("null algorithm");
            // deals holds the absolute U and V error of each iteration, and dealsPenalty holds
            // U_deal, V_deal and penalty. Rows stay at -1 for iterations that produced no value.
            double[][] deals=new double[iterationsCount][2];
            double[][] dealsPenalty=new double[iterationsCount][3];
            for(int i=0;i<deals.length;i++)
                Arrays.fill(deals[i],-1);
            for(int i=0;i<dealsPenalty.length;i++)
                Arrays.fill(dealsPenalty[i],-1);
            //***STATISTIKA
            int sprendiniai=0;
            // teisingumoSalygaTenkinama counts iterations with both U and V inside the epsilon
            // band. lygus, mazesnis and didesnis count the combined santykis outcomes. uV/vV sum
            // the errors, uMaxV/vMaxV keep the largest, and MaxUV/MaxVV sum the Evaluation maxima.
            int teisingumoSalygaTenkinama=0;
            int gryniPirmaStrategija=0;
            int lygus=0;
            int mazesnis=0;
            int didesnis=0;
            double uV=0;
            double vV=0;
            double uMaxV=0;
            double vMaxV=0;
            double MaxUV=0;
            double MaxVV=0;
            for(int i=0;i<iterationsCount;i++){
                dos.writeBytes("DUOMENYS PRADZIA. ITERACIJA: " + i + "\n");
                dos.writeBytes(InputDataSlot.createRepresentationString()+"\n");
                // Each iteration draws a new random matrix of objectsCount rows from the current
                // variable ranges.
                mAlgorithm.setMatrix(createMatrix(objectsCount));
                outputMatrix(mAlgorithm.getMatrix(),dos);
                dos.writeBytes("DUOMENYS PABAIGA\n");
                mAlgorithm.solve();
                double[][] xy=null;
                if(mAlgorithm.isSolved()){
                    // Pure-strategy solutions are counted only for QSEAlgorithm, and before the
                    // fine problem is solved.
                    if(mAlgorithm instanceof QSEAlgorithm){
                        if(((QSEAlgorithm)mAlgorithm).isPureStrategy())
                            gryniPirmaStrategija++;
                    }

                    // Solved before U_deal, V_deal and penalty are read into this iteration's
                    // dealsPenalty row.
                    mAlgorithm.solveFineProblem();


                    dealsPenalty[i][0]=mAlgorithm.U_deal;
                    dealsPenalty[i][1]=mAlgorithm.V_deal;
                    dealsPenalty[i][2]=mAlgorithm.penalty;
                    mAlgorithm.calculateMatrixU();
                    mAlgorithm.calculateMatrixV();
                    double U=mAlgorithm.calculateU();
                    double V=mAlgorithm.calculateV();

                    dos.writeBytes("X, Y\n");
                    xy=mAlgorithm.getResult();
                    outputMatrix(xy,dos);
                    // The Evaluation gets the same matrix, the algorithm's X,Y result and the
                    // algorithm itself. Its U and V are written as Umax and Vmax.
                    Evaluation evaluation=new Evaluation();
                    evaluation.setMatrix(mAlgorithm.getMatrix());
                    evaluation.setMatrixXY(mAlgorithm.getResult());
                    evaluation.setAlgorithm(mAlgorithm);
                    evaluation.solve();

                    dos.writeBytes("Umax= "+evaluation.U+ " Vmax= "+evaluation.V+"\n");
                    dos.writeBytes("U*= "+U+ " V*= "+V+"\n");
                    if(evaluation.getAlgorithm().isSolved())
                    {
                        // sprendiniai counts only iterations whose evaluation succeeded; the
                        // averages below divide by it.
                        sprendiniai++;
                        MaxUV += evaluation.U;
                        MaxVV+=evaluation.V;
                        boolean ulygus=false;
                        // 0: both equal, 1: below the maximum, -1: above the maximum
                        int santykis;
                        // U counts as equal when it lies in [Umax−ε, Umax+ε]. For example, with
                        // Umax=10 and ε=0.5: U=10.3 is equal (0), U=9 is below (1) and U=11 is
                        // above (−1).
                        if(U==evaluation.U+epsilon||(U>=(evaluation.U-epsilon)&&U<=(evaluation.U+epsilon)))
                        {
                            ulygus=true;
                            dos.writeBytes("U* = Umax+"+epsilon+" ");
                            santykis=0;
                        }
                        else if(U<(evaluation.U+epsilon))
                        {
                            dos.writeBytes("U* < Umax+"+epsilon+" ");
                            santykis=1;
                        }
                        else
                        {
                            dos.writeBytes("U* > Umax+"+epsilon+" ");
                            santykis=-1;
                        }

                        boolean abuLygus=false;
                        // V adjusts U's outcome. If V is equal, santykis is unchanged. If V is
                        // below, santykis becomes 1 unless it is already −1. If V is above, it
                        // becomes −1. So U equal with V below gives 1, and U above with V below
                        // stays −1. abuLygus is true only when both are equal.
                        if(V==evaluation.V+epsilon||(V>=(evaluation.V-epsilon)&&V<=(evaluation.V+epsilon))){
                            abuLygus=ulygus;
                            dos.writeBytes("V* = Vmax+"+epsilon);
                        }
                        else if(V<(evaluation.V+epsilon)){
                            dos.writeBytes("V* < Vmax+"+epsilon);
                            if(santykis!=-1)
                                santykis=1;
                        }
                        else{
                            dos.writeBytes("V* > Vmax+"+epsilon);
                            santykis=-1;
                        }

                        if(santykis==0)
                            lygus++;
                        else if(santykis==1)
                            mazesnis++;
                        else if(santykis==-1)
                            didesnis++;

                        dos.writeBytes("\n");
                        if(abuLygus){
                            teisingumoSalygaTenkinama++;
                            dos.writeBytes("IVERTINIMO SALYGA TENKINAMA\n");
                        }
                        else
                            dos.writeBytes("IVERTINIMAS NEPAVYKO. RASTOS REIKSMES NEATITINKA IVERTINIMO SALYGOS .\n");

                        // Absolute errors are stored for this iteration and added to the running
                        // sums; the maxima start at 0.
                        double paklaidaU=Math.abs(evaluation.U-U);
                        double paklaidaV=Math.abs(evaluation.V-V);
                        deals[i][0]=paklaidaU;
                        deals[i][1]=paklaidaV;
                        uV+=paklaidaU;
                        vV+=paklaidaV;
                        if(paklaidaU>uMaxV)
                            uMaxV=paklaidaU;
                        if(paklaidaV>vMaxV)
                            vMaxV=paklaidaV;
                    }
                    else
                    {
                        dos.writeBytes("IVERTINIMO ISRAISKOS SPRENDIMAS NEPAVYKO\n");
                        // Skips the blank separator line, and this iteration's deals row stays at
                        // −1.
                        continue;
                    }

                }
                else{
                    // The algorithm did not solve, so both rows for this iteration stay at −1.
                    dos.writeBytes("INSPEKTORIAUS ALGORITMAS NEISSIPRENDE. IVERTINIMAS NESKAICIUOTAS.\n");
                }
                dos.writeBytes("\n");
            }
            //*****STATISTIKA
            dos.writeBytes("SKAICIAVIMO NUSTATYTA PAKLAIDA: "+epsilon+"\n");
            dos.writeBytes("ISSPRESTU ALGORITMU SKAICIUS: "+sprendiniai+"\n");
            dos.writeBytes("TENKINANCIU IVERTINIMO SALYGAS SKAICIUS: "+teisingumoSalygaTenkinama+"\n");
            dos.writeBytes("GRYNUJU STRATEGIJU SPRENDINIU SKAICIUS: "+gryniPirmaStrategija+"\n");
            dos.writeBytes("SKAICIUS U* = Umax ir V* = Vmax: "+lygus+"\n");
            dos.writeBytes("SKAICIUS U* <= Umax arba V* <= Vmax: "+mazesnis+"\n");
            dos.writeBytes("SKAICIUS U* > Umax arba V* > Vmax: "+didesnis+"\n");
            dos.writeBytes("|Umax-U*|   |Vmax-V*| \n");
            // Every iteration is listed, including −1 rows for those that were not evaluated.
            for(int i=0;i<deals.length;i++){
                dos.writeBytes(""+i+":  "+deals[i][0]+"  "+deals[i][1]+"\n");
            }
            dos.writeBytes("-------------------------------------------------\n");
            dos.writeBytes("IVERTINIMO VIDUTINE PAKLAIDA: dUvid dVvid\n");
            // The averages need at least one evaluated iteration; otherwise a marker line is
            // written instead.
            if(sprendiniai==0)
                dos.writeBytes("NESKAICIUOTA\n");
            else
            {
                uV=uV/sprendiniai;
                vV=vV/sprendiniai;
                dos.writeBytes(uV+"  "+vV+"\n");
                dos.writeBytes("PASKAICIUOTI VIDUTINIAI Umax_vid Vmax_vid: "+"\n");
                MaxUV=MaxUV/sprendiniai;
                MaxVV=MaxVV/sprendiniai;
                dos.writeBytes(MaxUV+"  "+MaxVV+"\n");
            }
            // Written even when nothing was evaluated, in which case both maxima are 0.
            dos.writeBytes("IVERTINIMO MAKSIMALI PAKLAIDA: dUmax dVmax\n");
            dos.writeBytes(uMaxV+"  "+vMaxV+"\n");
            dos.writeBytes("SUTARTINES Udeal Vdeal IR REIKALINGA MINIMALI BAUDA APSAUGAI:\n");
            outputMatrix(dealsPenalty,dos);
            dos.close();


        }
        catch(Exception ex){
            // Closes the stream on any failure, ignoring a second error from close, then prints
            // the trace and shows the exception text in a dialog.
            if(dos!=null)
                try{
                    dos.close();
                }catch(Exception e){
                }
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.toString(), "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Column j uses the range of DATA_NAMES[j]; mergeVariables puts every such name in the map.
     * Each cell is (max−min)·r+min with r in [0,1): for min 2, max 5 and r 0.4 the cell is 3.2.
     */
    private double[][] createMatrix(int rows){
        int columns=InputDataSlot.DATA_NAMES.length;
        double[][] matrix=new double[rows][columns];

        Random random=new Random();
        double interval;
        for(int i=0;i<rows;i++){
            for(int j=0;j<columns;j++){
                Variable var=(Variable)mVariablesMap.get(InputDataSlot.DATA_NAMES[j]);
                interval=(var.max-var.min);
                matrix[i][j]=interval*random.nextDouble()+var.min;
            }
        }

        return matrix;
    }

    /**
     * One matrix row per line, values separated by spaces with a trailing space. writeBytes keeps
     * only the low byte of each char, which is enough for number text.
     */
    private void outputMatrix(double[][] matrix,DataOutputStream dos) throws IOException {
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<matrix.length;i++){
            for(int j=0;j<matrix[i].length;j++){
                sb.append(matrix[i][j]).append(" ");
            }

            sb.append('\n');
        }
        dos.writeBytes(new String(sb));
    }

    /**
     * Log output goes to standard output; log adds no newline, and the logn versions do.
     */
    public void log(String message) {
        System.out.print(message);
    }
    public void logn(String message) {
        System.out.println(message);
    }
    public void logn() {
        System.out.println();
    }
}
