package com.xm.ark.support.views.ticker;

/**
 * Computes per-column actions: 0 = equal or replace, 1 = addition, 2 = deletion.
 */
public class LevenshteinUtils {

    public static int[] computeColumnActions(char[] oldChars, char[] newChars) {
        int oldLength = oldChars.length;
        int newLength = newChars.length;
        int actionsLength = Math.max(oldLength, newLength);
        int[] actionsInReverse = new int[actionsLength];

        if (oldLength == newLength) {
            return actionsInReverse;
        }

        // Distance table used to determine the minimum cost of each action.
        int[][] costs = new int[oldLength + 1][newLength + 1];
        for (int i = 0; i < oldLength + 1; i++) {
            costs[i][0] = i;
        }
        for (int i = 0; i < newLength + 1; i++) {
            costs[0][i] = i;
        }

        for (int j = 1; j < newLength + 1; j++) {
            for (int i = 1; i < oldLength + 1; i++) {
                int equalCost = oldChars[i - 1] == newChars[j - 1] ? 0 : 1;

                costs[i][j] = min3(
                        costs[i - 1][j] + 1, // Deletion
                        costs[i][j - 1] + 1, // Addition
                        costs[i - 1][j - 1] + equalCost); // Equal or Replace
            }
        }

        int i = oldLength;
        int j = newLength;
        for (int k = actionsLength - 1; k >= 0; k--) {
            // If we reach the upper bound for one of the columns we
            // automatically have to apply one of the actions (deletion or
            // addition)
            if (i == 0) {
                actionsInReverse[k] = 1;
                j--;
                continue;
            }

            if (j == 0) {
                actionsInReverse[k] = 2;
                i--;
                continue;
            }

            // Find the minimum cost from the previously computed cost
            // table
            int deletionCost = costs[i - 1][j];
            int additionCost = costs[i][j - 1];
            int equalCost = costs[i - 1][j - 1];

            if (equalCost <= deletionCost && equalCost <= additionCost) {
                // The cost during the previous action is lower or equal to
                // the current *possible* cost. It's better to pick that one
                // since it doesn't have an additional cost.
                actionsInReverse[k] = 0;
                i--;
                j--;
                continue;
            }

            // Did the algorithm use a deletion or an addition.
            // It doesn't really matter in our case since pick the action
            // with lower cost
            if (deletionCost <= additionCost) {
                actionsInReverse[k] = 2;
                i--;
            } else {
                actionsInReverse[k] = 1;
                j--;
            }
        }

        return actionsInReverse;
    }

    private static int min3(int a, int b, int c) {
        return Math.min(a, Math.min(b, c));
    }
}
