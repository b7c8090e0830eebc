/*
 * Submit handler that collects the star rating, comment text and average cost from the comment
 * activity's fields and passes them to submitComment.
 */
package com.daldemex.iov.findings;

import android.text.Editable;
import android.view.View;

class AddCommentSubmitClickListener implements View.OnClickListener {
    private final AddCommentMainActivity activity;

    AddCommentSubmitClickListener(AddCommentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Partial stars are dropped, so a rating of 3.5 becomes 3.
        int starNumber = (int) Math.floor(activity.ratingBar.getRating());
        Editable editable = activity.commentEdit.getText();
        // A null Editable yields an empty comment rather than a null.
        String comment = "";
        if (editable != null) {
            comment = editable.toString();
        }

        Double cost = 0.0;
        editable = activity.avgCostEdit.getText();
        String avgCostStr = "";
        if (editable != null) {
            avgCostStr = editable.toString();
        }
        // A blank cost stays 0.0. Text that is not a number is flagged on the field
        // and nothing is submitted.
        if (editable != null && !avgCostStr.trim().equals("")) {
            try {
                // parseDouble ignores surrounding spaces, so " 12.5 " submits 12.5.
                cost = Double.parseDouble(avgCostStr);
            } catch (NumberFormatException e) {
                activity.avgCostEdit.setError("请输入正确的人均消费");
                // Returning here leaves the entered values in place for correction.
                return;
            }
        }

        activity.submitComment(starNumber, comment, cost);
    }
}
