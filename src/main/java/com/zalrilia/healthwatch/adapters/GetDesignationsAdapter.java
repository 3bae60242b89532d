/*
 * Shows one row per designation entry with its HR sanctioned, filled and vacant counts, and keeps
 * a parallel array of Vacancystatus records, one per row, that follows what the user verifies or
 * types. The constructor fills each record from the string counts and sets AppController.MainListC
 * to that array, and later edits write into the same array. Ticking the verify box copies the HR
 * counts into the inputs; otherwise the sanctioned and filled inputs are checked when they lose
 * focus and the vacant count is derived from them. Tapping a row's header fetches that
 * designation's members from the server and shows them through a nested GetMembersAdapter, and
 * SaveToMainList copies the records into AppController.MainList.
 */
package com.zalrilia.healthwatch.adapters;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.healthwatch.AppController;
import com.zalrilia.healthwatch.Database.SaveInspections.Vacancystatus;
import com.zalrilia.healthwatch.Models.GetProfileBody;
import com.zalrilia.healthwatch.Models.GetProfileResponse;
import com.zalrilia.healthwatch.R;
import com.zalrilia.healthwatch.SharedPref;
import com.zalrilia.healthwatch.utils.ServerCalls;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed as the listener to every nested GetMembersAdapter it creates.
 */
public class GetDesignationsAdapter extends RecyclerView.Adapter<GetDesignationsAdapter.MyViewHolder> implements
        GetMembersAdapter.ChecklistAdapterListener
{

    /**
     * Rows in display order; its length sets the item count and the size of svData.
     */
    private GetDesignationsData[] sData;
    /**
     * Overwritten on every bind, so it refers to the last row bound; the click handlers read
     * sData[position] rather than this field.
     */
    GetDesignationsData myListData = null;
    /**
     * One Vacancystatus per row at the same index as sData; AppController.MainListC is set to this
     * same array, so writes here show there without reassigning.
     */
    private Vacancystatus[] svData;
    Vacancystatus SIV = new Vacancystatus();
    List<Vacancystatus> VSList = new ArrayList<>();
    /**
     * Progress dialog for a member fetch, created on each header tap and dismissed in either
     * server callback.
     */
    private ProgressDialog dialog;

    /**
     * Member rows built from the latest successful fetch, rebuilt on each one.
     */
    List<GetMembersData>myListDatainner;

    /**
     * sData must not be null; the array sizes follow its length, and SetVal fills every slot.
     */
    public GetDesignationsAdapter(GetDesignationsData[] sData) {
        this.sData = sData;
        svData = new Vacancystatus[sData.length];
        // Replaced by svData at the end of SetVal.
        AppController.MainListC=new Vacancystatus[sData.length];
        SetVal(sData);
    }

    /**
     * Each of the five fields read here must hold integer text, or Integer.parseInt throws
     * NumberFormatException and construction fails; data must also be no longer than svData. A row
     * with sanctioned "5", filled "3" and vacant "2" gets SanctionedByHR 5, FilledByHR 3 and
     * VacantByHR 2, while the user counts and the verified flag are left unset here.
     */
    public void SetVal(GetDesignationsData[] data)
    {
        for(int i=0;i<data.length;i++)
        {
            svData[i] = new Vacancystatus();

            svData[i].setDesignationId(Integer.parseInt(data[i].getDesignationID()));
            svData[i].setIndicatorId(Integer.parseInt(data[i].getIndicatorID()));

            svData[i].setSanctionedByHR(Integer.parseInt(data[i].getSanctioned()));
            svData[i].setFilledByHR(Integer.parseInt(data[i].getFilled()));
            svData[i].setVacantByHR(Integer.parseInt(data[i].getVaccant()));

        }
        // Sets the shared reference, so code reading MainListC sees later edits made through
        // svData.
        AppController.MainListC=svData;

    }

    @Override
    public GetDesignationsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.indicator_members_layout, parent, false);
        GetDesignationsAdapter.MyViewHolder viewHolder = new GetDesignationsAdapter.MyViewHolder(listItem);
        return viewHolder;}

    @Override
    public void onBindViewHolder(GetDesignationsAdapter.MyViewHolder holder, final int position) {
        myListData = this.sData[position];

        // Stamps the record on every bind with the integer stored under the MODEID preference; a
        // value that doesn't parse as an int makes this bind throw.
        svData[position].setMonitoringMastId(Integer.parseInt(new SharedPref(holder.itemView.getContext()).GetKeyValue("MODEID")));
        holder.DesignationName.setText(myListData.getIndicatorName());
        holder.Sanctioned.setText(myListData.getSanctioned());
        holder.Filled.setText(myListData.getFilled());
        holder.Vaccant.setText(myListData.getVaccant());

        // Uses the position captured at bind time; the listener is replaced whenever the holder is
        // rebound.
        holder.IsVerified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.IsVerified.isChecked()) {
                    // Verified: copy the HR figures into the inputs and lock them
                    holder.SanctionedI.setText(holder.Sanctioned.getText());
                        holder.FilledI.setText(holder.Filled.getText());
                    holder.SanctionedI.setEnabled(false);
                    holder.FilledI.setEnabled(false);
                    holder.VaccantI.setEnabled(false);
                    holder.VaccantI.setText(holder.Vaccant.getText());
                    // These parses succeed for any bound row, because SetVal already parsed the
                    // same strings.
                    svData[position].setSanctioned(Integer.parseInt(holder.Sanctioned.getText().toString()));
                    svData[position].setFilled(Integer.parseInt(holder.Filled.getText().toString()));
                    // The stored vacant count is recomputed as sanctioned minus filled, so 10 and
                    // 7 give 3, rather than read from the vacant field.
                    svData[position].setVacant(Integer.parseInt(holder.Sanctioned.getText().toString()) - Integer.parseInt(holder.Filled.getText().toString()));
                    svData[position].setVerified(true);
                    // The member header and list are shown only once the row has accepted counts.
                    holder.Header.setVisibility(View.VISIBLE);
                    holder.designationMembersRecyclerView.setVisibility(View.VISIBLE);
                }
                else
                    {
                    // Unticking discards the user counts entirely, including ones typed before
                    // ticking, and hides the member section again.
                    holder.SanctionedI.setText("");
                    holder.FilledI.setText("");
                    holder.VaccantI.setText("");
                    svData[position].setSanctioned(null);
                    svData[position].setFilled(null);
                    svData[position].setVacant(null);
                    svData[position].setVerified(false);
                    holder.SanctionedI.setEnabled(true);
                    holder.FilledI.setEnabled(true);
                    holder.VaccantI.setEnabled(true);
                    holder.Header.setVisibility(View.GONE);
                    holder.designationMembersRecyclerView.setVisibility(View.GONE);

                }

                AppController.MainListC=svData;
            }
        });


        holder.Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GetMembersAdapter parses AppController.SelectedIndicatorId while it is being
                // constructed, so it has to be set here, before the response arrives.
                AppController.SelectedIndicatorId=sData[position].getIndicatorID();

                GetProfileBody getProfileBody=new GetProfileBody();
                getProfileBody.setDesignationId(Integer.parseInt(sData[position].getDesignationID()));
                // HealthFacilityValue must hold integer text, or parseInt throws before the dialog
                // is shown or any request is sent.
                getProfileBody.setHFId(Integer.parseInt(AppController.HealthFacilityValue));

                dialog = new ProgressDialog(v.getContext());
                dialog.setMessage("Please wait...");
                dialog.show();

                // The result arrives through a callback; both the success and the failure path
                // dismiss the dialog first.
                ServerCalls.getInstance().GetProfileData(getProfileBody, new ServerCalls.OnProfilesResult() {
                    @Override
                    public void onSuccess(GetProfileResponse profileResponse) {
                        dialog.dismiss();
                        // An empty result leaves any earlier member list in place and keeps the
                        // header visible, so the user can tap it again.
                        if(profileResponse.getRes().size()>0) {
                            myListDatainner=new ArrayList<>();

                            for (int wpt=0; wpt<profileResponse.getRes().size();wpt++)
                            {
                                GetMembersData myData= new GetMembersData();
                                // A null DesignationId is left unset, while Id is converted with
                                // toString without a check, so each member must carry one.
                                if(profileResponse.getRes().get(wpt).getDesignationId()!=null)
                                    myData.setDesignation_Id(profileResponse.getRes().get(wpt).getDesignationId().toString());
                                myData.setEmployeeName(profileResponse.getRes().get(wpt).getEmployeeName());
                                myData.setId(profileResponse.getRes().get(wpt).getId().toString());
                                myData.setProfileImage(profileResponse.getRes().get(wpt).getProfileImage());
                                myData.setCNIC(profileResponse.getRes().get(wpt).getCNIC());
                                myListDatainner.add(myData);

                            }
                            // A new nested adapter per fetch; its constructor adds each member to
                            // AppController.monarraylist and sets AppController.MainListM.
                            GetMembersAdapter adapter = new GetMembersAdapter(myListDatainner, holder.itemView.getContext(), GetDesignationsAdapter.this);
                            holder.designationMembersRecyclerView.setHasFixedSize(true);
                            holder.designationMembersRecyclerView.setLayoutManager(new LinearLayoutManager(v.getContext()));
                            // Allows one cached view per member, so rows scrolled out of sight can
                            // come back without being rebound.
                            holder.designationMembersRecyclerView.setItemViewCacheSize(profileResponse.getRes().size());
                            holder.designationMembersRecyclerView.setAdapter(adapter);
                            holder.expandableSection.setVisibility(View.VISIBLE);
                            // The header is hidden once the members are shown; ticking the verify
                            // box again makes it visible.
                            holder.Header.setVisibility(View.GONE);

                        }
                        else
                        { holder.Header.setVisibility(View.VISIBLE);
                            Toast.makeText(v.getContext(), "No Members are available in this section", Toast.LENGTH_SHORT).show();}

                    }

                    @Override
                    public void onFailed(int apiStatusCode, String errorResponse) {
                        // The header keeps its visibility on failure, so the fetch can be retried.
                        dialog.dismiss();
                        Toast.makeText(v.getContext(), "Something Went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * Copies each record field by field into a new Vacancystatus and passes the list to
     * AppController.MainList, so later edits to svData don't change the saved objects. For arrays
     * filled by SetVal no slot is null, so every row is copied.
     */
    public void SaveToMainList()
    {

        List<Vacancystatus> SIVf=new ArrayList<>();
        for(int i=0;i<svData.length;i++)
        {
            if(svData[i]!=null)
            {
                Vacancystatus SIVz= new Vacancystatus();
                SIVz.setVacantByHR(svData[i].getVacantByHR());
                SIVz.setMonitoringMastId(svData[i].getMonitoringMastId());
                SIVz.setDesignationId(svData[i].getDesignationId());
                SIVz.setIndicatorId(svData[i].getIndicatorId());
                SIVz.setSanctionedByHR(svData[i].getSanctionedByHR());
                SIVz.setFilledByHR(svData[i].getFilledByHR());
                SIVz.setVacantByHR(svData[i].getVacantByHR());
                SIVz.setSanctioned(svData[i].getSanctioned());
                SIVz.setFilled(svData[i].getFilled());
                SIVz.setVacant(svData[i].getVacant());
                SIVz.setVerified(svData[i].isVerified());
                SIVf.add(SIVz);

            }
        }
        AppController.MainList.setVacancystatus(SIVf);
    }

    @Override
    public int getItemCount() {
        return sData.length;
    }

    /**
     * Empty bodies: member choices reach shared state through GetMembersAdapter's own writes, not
     * through these callbacks.
     */
    @Override
    public void onAttendanceSelected(GetMembersData myData, int position, String status) {

    }

    @Override
    public void onLeaveTypeSelected(GetMembersData myData, int position, String status) {

    }

    @Override
    public void onAuthorizedSelected(GetMembersData myData, int position, String status) {

    }

    @Override
    public void onAuthorizedBySelected(GetMembersData myData, int position, String status) {

    }


    /**
     * Holds the row's HR count labels, the three input fields, the verify box and the member
     * section; its constructor attaches the focus listeners once per holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Button Header;

        public TextView DesignationName, Sanctioned, Filled, Vaccant;
        public RecyclerView designationMembersRecyclerView;
        public CardView expandableSection;
        public EditText SanctionedI,VaccantI,FilledI;
        public CheckBox IsVerified;



        public MyViewHolder(View view) {
            super(view);
            Header = itemView.findViewById(R.id.Header);
            DesignationName = itemView.findViewById(R.id.designationName);
            designationMembersRecyclerView = itemView.findViewById(R.id.designationMembers);
            expandableSection = itemView.findViewById(R.id.expandableSection);
            Sanctioned = itemView.findViewById(R.id.sanctioned);
            Filled = itemView.findViewById(R.id.filled);
            Vaccant = itemView.findViewById(R.id.vaccant);
            SanctionedI = itemView.findViewById(R.id.sanctionedinput);
            VaccantI = itemView.findViewById(R.id.vaccantinput);
            FilledI = itemView.findViewById(R.id.filledInput);
            IsVerified = itemView.findViewById(R.id.isverified);


            // Registered once per holder, so it looks up the row with getAdapterPosition() instead
            // of a captured position. A disabled (verified) or empty field is ignored, and the
            // value is stored only when focus leaves; a filled count already typed is then checked
            // again against it.
            SanctionedI.setOnFocusChangeListener((v, hasFocus) -> {
                if(!hasFocus) {
                    if (SanctionedI.isEnabled() && SanctionedI.length()!=0)
                    {
                        String data=SanctionedI.getText().toString();
                        svData[getAdapterPosition()].setSanctioned(Integer.parseInt(data));
                        AppController.MainListC= svData;
                        // With filled 8 already typed, entering sanctioned 5 makes this call clear
                        // filled and vacant at once.
                        FilledI.getOnFocusChangeListener().onFocusChange(FilledI, false);

                    }
                }
            });



            // Filled is checked against the current sanctioned input when focus leaves. While
            // sanctioned is empty it waits, and is checked when sanctioned is entered.
            FilledI.setOnFocusChangeListener((v, hasFocus) -> {
                if(!hasFocus) {
                    if (FilledI.isEnabled() && FilledI.length()!=0 && SanctionedI.length()!=0) {
                        String Filled=FilledI.getText().toString();
                        // Filled may not exceed sanctioned; otherwise derive the vacant count
                        if(Integer.parseInt(FilledI.getText().toString())>Integer.parseInt(SanctionedI.getText().toString())) {
                            // Rejecting clears both the inputs and the stored filled and vacant
                            // values, and hides the member section until a valid count is given.
                            FilledI.setText("");
                            VaccantI.setText("");
                            svData[getAdapterPosition()].setFilled(null);
                            svData[getAdapterPosition()].setVacant(null);
                            Toast.makeText(v.getContext(), "Invalid Filled Value", Toast.LENGTH_SHORT).show();
                            Header.setVisibility(View.GONE);
                            designationMembersRecyclerView.setVisibility(View.GONE);
                        }
                        else
                        {
                            // Sanctioned 10 and filled 7 show and store vacant 3.
                            int val= (Integer.parseInt(SanctionedI.getText().toString()) - Integer.parseInt(FilledI.getText().toString()));
                            if(val<0)
                                val=0;

                            VaccantI.setText(val+"");
                            // Vacant is locked because it is derived from the other two inputs.
                            VaccantI.setEnabled(false);
                            Header.setVisibility(View.VISIBLE);
                            designationMembersRecyclerView.setVisibility(View.VISIBLE);

                            // Stores filled and vacant only; the sanctioned count is stored by its
                            // own listener above.
                            svData[getAdapterPosition()].setFilled(Integer.parseInt(Filled));
                            svData[getAdapterPosition()].setVacant(Integer.parseInt(VaccantI.getText().toString()));

                        }
                        AppController.MainListC= svData;

                    }
                }
            });

        }

    }
}
