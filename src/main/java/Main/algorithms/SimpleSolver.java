package Main.algorithms;

import java.util.Arrays;

import lp.lprec;
import lp.solve;

//Main algorithm- class



public class SimpleSolver extends AbstractAlgorithm{
    
    //consturctor
    public SimpleSolver() {
        
    }
    
    //deterministic equations algorithm
    public void solve(){ solve(true);
    }
    /**
     * Builds and solves two small linear programs, one from matrixU and one from matrixV, and
     * stores per-row weights in result plus the optimal values U and V. Pass calculate=false only
     * when matrixU and matrixV are already filled.
     */
    public void solve(boolean calculate){
        
        if(calculate) {
            mLog.logn("-- MATRIX U"); 
            calculateMatrixU();
            mLog.logn("-- MATRIX V"); 
            calculateMatrixV(); 
            
        }
        
        
        /******************** GENERATING MATRIX A ****************************/
        int N = 3;
        // Columns 1..matrixU.length hold x[i], and M-2 and M-1 hold the x and y variables; column
        // 0 is never written. For example, matrixU.length=4 gives M=7, with x[i] in columns 1..4,
        // x in 5 and y in 6.
        int M = matrixU.length+N;
       
       //setup matrix with equations (first side of the equation)
       double eqs1[][] = new double[N][M];
        for (int i = 0; i < matrixU.length; i++) {
             double   value = 0;
             for (int j = 0; j < matrixU[i].length ; j++) {
                        value   += matrixU[i][j]; //value = U
                      
            }
                        System.out.println("Sum"+i+": "+value);
            // Row 1 gets the sum of row i of U as the coefficient of x[i]; row 0 stays all zero.
            eqs1[1][i+1] = value;
            
        }
        //x ir y koeficientai
            eqs1[1][M-2] = -1.0;
            // Row 1 reads sum(U_i*x_i) - x + y, later set equal to 0.
            eqs1[1][M-1] = 1.0;
        //x[i] koeficientai
        for (int i = 1; i < M-2; i++) {
            eqs1[N-1][i] = 1.0;
            
        }
            // Zeroing x and y here keeps them out of the sum constraint in row 2.
            eqs1[N-1][M-2] = 0;
            eqs1[N-1][M-1] = 0;
     
        //setup -equalities
               solve solve1 = new solve(); //new solve solver
		lprec lpIn1 = new lprec(0,M-1); // new object.
                
             double[] obj = new double[M];
             
             // objective function x-y
                Arrays.fill(obj, 0);
		// The objective is x - y, maximised.
		obj[M-2] = 1 ;
		obj[M-1] = -1 ;
		solve1.set_obj_fn(lpIn1, obj);
                solve1.set_maxim(lpIn1); 
                
             //add constraints (constraint type 1)
                for (int i = 1; i < N-1; i++) {
                    // This loop adds only row 1, as an equality constraint (solve.EQ)
                    // with right-hand side 0.
                    solve1.add_constraint(lpIn1,eqs1[i], solve.EQ, 0);
                    
                }
                // eqs1[N-2+1] is row 2: sum(x[i]) = 1.
                solve1.add_constraint(lpIn1,eqs1[N-2+1], solve.EQ, 1);
              
             
                // lp_solve returns 0 only for an optimal solution; any other code marks the run
                // unsolved.
                int solved1 = solve1.solve(lpIn1);
		if(solved1 != solve.OPTIMAL) { mLog.logn("-- EQUATIONS ALGORITHM FAILED. NOT OPTIMAL");
                                           setSolved(false);
                                }
                else setSolved(true);
                
                
                //getting results
        result = new double[matrixU.length][2];
                
             for (int i=0; i<result.length; i++){ //get x i
		// lp_solve's best solution holds the objective, then one value per row, then one per
		// column. Column i+1 is therefore at getRows()+1+i.
		result[i][0] = lpIn1.getBestSolution(((lpIn1.getRows()+1)+i)); 
            }
             System.out.println("lpIn.getBestSolution(lpIn.getRows()+result.length+1): "+lpIn1.getBestSolution((lpIn1.getRows()+result.length+1)));
             System.out.println("lpIn.getBestSolution(lpIn.getRows()+result.length+2): "+lpIn1.getBestSolution((lpIn1.getRows()+result.length+2)));
             //get x and y values
             U = lpIn1.getBestSolution((lpIn1.getRows()+result.length+1)) -
                    lpIn1.getBestSolution((lpIn1.getRows()+result.length+2));
                

        
        /******************** GENERATING MATRIX B ****************************/ 
      
        
       //setup matrix with equations (first side of the equation)
       double eqs2[][] = new double[N][M];
        for (int j = 0; j < matrixV.length; j++) {
            double   value = 0;
             for (int i = 0; i < matrixV[j].length ; i++) {
                        // This sums column j of V. The inner bound comes from row j, so V is
                        // expected to be square.
                        value   += matrixV[i][j]; //value = V
                       
                      
            }
            eqs2[1][j+1] = value;
            
        }
        //x ir y koeficientai
            eqs2[1][M-2] = -1;
            eqs2[1][M-1] = 1;
        //x[i] koeficientai
        for (int i = 1; i <= M-2; i++) {
            eqs2[N-1][i] = 1;
            
        }
            // Both writes must follow the loop, or x would stay in the sum constraint with
            // coefficient 1.
            eqs2[N-1][M-1] = 0;
            eqs2[N-1][M-2] = 0;

		//setup solver
               solve solve2 = new solve(); //new solve solver
		lprec lpIn2 = new lprec(0,M-1); // new object.
		//setup obj. function
		solve2.set_obj_fn(lpIn2,obj);
                solve2.set_maxim(lpIn2);
        
            //add constraints
             for (int i = 0; i < N-1; i++) {
                                            solve2.add_constraint(lpIn2,eqs2[i], solve.EQ, 0);
                    }
              
                solve2.add_constraint(lpIn2,eqs2[N-2+1],solve.EQ, 1); 
            
                int solved2 = solve2.solve(lpIn2);
		if(solved2 != solve.OPTIMAL) { mLog.logn("-- EQUATIONS ALGORITHM FAILED. NOT OPTIMAL");
                                            setSolved(false);
                                             }
                                            else {
                                                // Keeps the first stage's status, so a failure in
                                                // either program leaves the run unsolved.
                                                setSolved(isSolved()); 
                                                fineProblemFlag = 5;
                                            }
                
                for (int i=0; i<result.length; i++){
                                                result[i][1] = lpIn2.getBestSolution((lpIn2.getRows()+i+1));
                                                }
                
   
                //get x and y values
                 V = lpIn2.getBestSolution((lpIn2.getRows()+result.length+1)) -
                                            lpIn2.getBestSolution((lpIn2.getRows()+result.length+2));
                
                //get results
                for (int i=0; i<result.length; i++){ 
                    // A negative weight in either column marks the whole result as failed.
                    if(result[i][0]<0||result[i][1]<0) {
                            mLog.logn("-- EQUATION ALGORITHM FAILED");
                            setSolved(false);
                            break;
                         
                    }
                }
                
        
        mLog.logn("U = "+Utility.Round(U));   
        mLog.logn("V = "+Utility.Round(V));	
    }
    
    
   //deterministic equations algorithm- 2 variable problem
    public void solveTMP(boolean calculate){
        mLog.logn("----------------------------------");
	mLog.logn("SOLVING EQUATIONS BEGINS");
        
        if(calculate) {
            mLog.logn("-- MATRIX U"); 
            calculateMatrixU();
            mLog.logn("-- MATRIX V"); 
            calculateMatrixV(); 
            
        }
        
        // Every weight is split into two columns, positive part minus negative part, because
        // lp_solve columns default to a lower bound of 0.
        mLog.logn("-- SOLVING X"); //solving system of equations using Linear programming (simplex algorithm)
        /******************** GENERATING MATRIX A ****************************/
      
       //setup matrix with equations (first side of the equation)
       //for variables x and y
       double eqs1[][] = new double[matrixU.length+2][matrixU.length*2+3];
        for (int i = 1; i < eqs1.length-1; i++) {
             int b = 1;	//label thats used for the matrix
             for (int n = 1; n < eqs1[i].length-2 ; n+=2) {
                        // Row i takes column i-1 of U, so this program uses U transposed.
                        eqs1[i][n] = matrixU[b-1][i-1];
                        eqs1[i][n+1] = -matrixU[b-1][i-1];
                        b++;
                        
            }
            //x ir y koeficientai
            eqs1[i][eqs1[i].length-1] = -1;
            // The row reads sum(U*(x+ - x-)) + col[len-2] - col[len-1], set equal to 0.
            eqs1[i][eqs1[i].length-2] = 1;
        }
        
        //x[i] koeficientai
        for (int i = 1; i < eqs1[eqs1.length-1].length-2; i+=2) {
            eqs1[eqs1.length-1][i] = 1;
            eqs1[eqs1.length-1][i+1] = -1;
        }
            // The last row constrains only the split weight columns, with sum(x+ - x-) = 1.
            eqs1[eqs1.length-1][eqs1[eqs1.length-1].length-1] = 0;
            eqs1[eqs1.length-1][eqs1[eqs1.length-1].length-2] = 0;
     
		//setup solver
               solve solve1 = new solve(); //new solve solver
		lprec lpIn1 = new lprec(0,eqs1[0].length-1); // new object.

		//setup obj. function
           double[] obj = new double[eqs1[0].length];
		Arrays.fill(obj, 0);
		// This maximises the last column minus the second-to-last.
		obj[obj.length-1] = 1 ;
		obj[obj.length-2] = -1 ;
		solve1.set_obj_fn(lpIn1,obj);
                solve1.set_maxim(lpIn1);

		//add constraints (constraint type 1)
		for (int i = 1; i < eqs1.length-1; i++) {
                                            solve1.add_constraint(lpIn1,eqs1[i], solve.EQ, 0);
                }
              
                solve1.add_constraint(lpIn1,eqs1[eqs1.length-1],solve.EQ, 1);
                

		//solve
		int solved = solve1.solve(lpIn1);
		if(solved != solve.OPTIMAL) { mLog.logn("-- EQUATIONS ALGORITHM FAILED. NOT OPTIMAL");
                                            setSolved(false);
                                }
                else setSolved(true);
                
                
                
                //getting results
                 result = new double[matrixU.length][2];
                // i3 walks the split pairs from column 1 in steps of 2.
                int i3 = 1;
                for (int i=0; i<result.length; i++){
                                                     
				// Weight i is its positive column minus its negative column.
				result[i][0] = lpIn1.getBestSolution(((lpIn1.getRows()+i3))) -
                                                lpIn1.getBestSolution(((lpIn1.getRows()+i3+1)));
                                                i3+=2;
               
                                                }
                
              // After the loop i3 = 2*len+1, so this is last column minus second-to-last, which
              // matches the objective. For len=2, these are columns 6 and 5.
              U = lpIn1.getBestSolution((lpIn1.getRows()+i3+1)) -
                                                 lpIn1.getBestSolution((lpIn1.getRows()+i3));
        
        
        /******************** GENERATING MATRIX B ****************************/ 
        mLog.logn("-- SOLVING Y");
        //solving system of equations using Linear programming (simplex algorithm)
        
       //setup matrix with equations (first side of the equation)
        double eqs2[][] = new double[matrixU.length+1+1][(matrixU.length)*2+3];
        for (int i = 1; i < eqs2.length-1; i++) {
            int b = 1;	//label thats used for the matrix
            for (int n = 1; n < eqs2[i].length-2 ; n+=2) {
                        // Unlike the U program, row i takes row i-1 of V.
                        eqs2[i][n] = matrixV[i-1][b-1];
                        eqs2[i][n+1] = -matrixV[i-1][b-1];
                        b++;
                        
            }
            //x ir y koeficientai
            eqs2[i][eqs2[i].length-1] = -1;
            eqs2[i][eqs2[i].length-2] = 1;
        }
        
        //x[i] koeficientai
        for (int i = 1; i <= eqs2[eqs2.length-1].length-2; i+=2) {
            eqs2[eqs2.length-1][i] = 1;
            eqs2[eqs2.length-1][i+1] = -1;
        }
            eqs2[eqs2.length-1][eqs2[eqs2.length-1].length-1] = 0;
            eqs2[eqs2.length-1][eqs2[eqs2.length-1].length-2] = 0;
           
		//setup solver
                solve solve2 = new solve(); //new solve solver
		lprec lpIn2 = new lprec(0,eqs2[0].length-1); // new object.

		//setup obj. function
		solve2.set_obj_fn(lpIn2,obj);
                solve2.set_maxim(lpIn2);

		//add constraints
		for (int i = 0; i < eqs2.length-1; i++) {
                                            solve2.add_constraint(lpIn2,eqs2[i], solve.EQ, 0);
                }
              
                solve2.add_constraint(lpIn2,eqs2[eqs2.length-1],solve.EQ, 1);
                

		//solve
		int solved2 = solve2.solve(lpIn2);
		if(solved2 != solve.OPTIMAL) { mLog.logn("-- EQUATIONS ALGORITHM FAILED. NOT OPTIMAL");
                                            setSolved(false);
                                             }
                                            else setSolved(isSolved());
                
                
                //getting results
                int i2=1;
                for (int i=0; i<result.length; i++){
                                                result[i][1] = lpIn2.getBestSolution(((lpIn2.getRows()+i2))) -
                                                                 lpIn2.getBestSolution(((lpIn2.getRows()+i2+1)));
                                                i2+=2;
                                                }
                
                
                //get x and y values
                
                  V = lpIn2.getBestSolution((lpIn2.getRows()+i2+1)) -
                                                 lpIn2.getBestSolution((lpIn2.getRows()+i2));
                
                //get results
                
                mLog.logn("-- GENERATING OUTPUT");
                for (int i=0; i<result.length; i++){ 
                    // A negative weight in either column marks the whole result as failed.
                    if(result[i][0]<0||result[i][1]<0) {
                            mLog.logn("-- EQUATION ALGORITHM FAILED");
                            setSolved(false);
                            break;
                         
                    }
                }
            
           
            
        mLog.logn("EQUATIONS U= " + U);   
       mLog.logn("EQUATIONS V= " + V);	
       mLog.logn("SOLVING EQUATIONS ENDS");
       mLog.logn("----------------------------------");
    }
    
}
