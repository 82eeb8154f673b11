/*
 * Feedback form fragment that gives its layout through getFragmentLayout; its rating bar, rating
 * label, description input and one image view are filled in by AddFeedbackFragment_ViewBinding.
 */
package com.elbetor.csr.fragments;

import android.support.design.widget.TextInputLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.elbetor.csr.R;
import com.elbetor.csr.base.BaseFragment;

public class AddFeedbackFragment extends BaseFragment {

    @BindView(R.id.ratingBar_text)
    TextView ratingBarTv;
    @BindView(R.id.feedback_ratingBar)
    RatingBar feedbackRatingBar;
    @BindView(R.id.feedback_description_til)
    TextInputLayout feedBackDescriptionTil;
    @BindView(R.id.feedback_image1)
    ImageView image1Iv;

    public AddFeedbackFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_add_feedback;
    }

}
