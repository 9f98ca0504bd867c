/*
 * Lists documents: onCreate reads a serialized FileDetailModel list from the fragment arguments,
 * onCreateView inflates fragment_documentation, and onActivityCreated shows the count and attaches
 * a DocumentAdapter with a vertical LinearLayoutManager. No click listener is set on the adapter
 * here.
 */
package com.valvara.cleanmaster.module.documentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class DocFragment extends Fragment {
    /**
     * Key under which whoever creates this fragment must store the list in its arguments Bundle.
     */
    private static final String ARG_KEY = StringDecryptor.decrypt("");

    private TextView countView;
    private RecyclerView recyclerView;

    private List<FileDetailModel> files;

    private Activity activity;
    private View rootView;
    private DocumentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        // Arguments must have been set before the fragment is created, since the result is
        // dereferenced directly.
        Bundle bundle = getArguments();
        files = (List) bundle.getSerializable(ARG_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_documentation, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        countView = rootView.findViewById(R.id.tvNumberOfDocuments);
        recyclerView = rootView.findViewById(R.id.rvDocumentCleanup);

        // A missing list becomes empty, so the count reads 0 and the adapter can call size()
        // safely.
        if(files == null) {
            files = new ArrayList<>();
        }

        // The count is the list size followed by a decrypted suffix; three files give "3" plus
        // that suffix.
        countView.setText(files.size() + StringDecryptor.decrypt(""));

        adapter = new DocumentAdapter(activity, files);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }
}
