/*
 * Shows the members of one group, lets the user tick members to delete them or pick new ones to
 * add, and sends each change to the group message service. The list is filled from the group's
 * members through the adapter factory. Check changes arrive as bus events while the fragment is
 * resumed and are kept in selectedMembers, which also decides whether the confirm button is
 * enabled. Adds and deletes both call createOrUpdateGroup with a status, then adopt the server's
 * reply as the group, store it in the database, reload the list and set the activity result to OK.
 * Both initTitleBar and setupViews read the group field, so it has to hold a group by then.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import com.google.inject.Inject;
import com.wisedu.hljdx.R;
import com.belnevia.msc.core.client.Callback;
import com.belnevia.msc.openapi.gmessage.TGmessageService;
import com.belnevia.msc.openapi.gmessage.TGroup;
import com.belnevia.msc.openapi.type.TStatus;
import com.belnevia.sdk.db.DbManager;
import com.belnevia.widget.titlebar.TitleBar;
import com.belnevia.wisedu.activity.theme.FragmentInstaniateActivity_;
import com.belnevia.wisedu.activity.v5.MessageContactFragment;
import com.belnevia.wisedu.entity.Group;
import com.belnevia.wisedu.entity.Member;

import java.util.ArrayList;

public class GroupMemberFragment extends BaseListFragment {

    @Inject
    private TGmessageService.AsyncIface groupService;
    @Inject
    private DbManager dbManager;

    /**
     * The group being shown. It is replaced by the server's reply after each successful add or
     * delete, so later requests send the updated id, name and members.
     */
    Group group;
    /**
     * Enabled only while at least one member is selected; onEvent and a successful delete update
     * it.
     */
    Button confirmButton;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_message_contact_depart, true);
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);

        titleBar.setMode(3);
        titleBar.setTitleName(group.getName());
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        loadMembers();
    }

    void loadMembers() {
        // Runs on setup and again after each successful add or delete, once group has been
        // replaced, so the list shows the server's member set.
        setData(adapterFactory.wrapMembers(group.getMembers()), true);
    }

    @Override
    protected DataAdapter getDataSource() {
        return adapterFactory.createMemberSource();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only between onResume and onPause means check changes made while paused
        // never reach onEvent.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Keeps selectedMembers in step with a member's check flag, without duplicates: checking adds
     * a member once, and unchecking removes it if present. Membership uses the list's contains, so
     * it depends on how Member compares equal. Example: check A, check B, uncheck A leaves [B]
     * with the button enabled; unchecking B as well leaves [] and disables it.
     */
    @SuppressWarnings("unused")
    public void onEvent(Member user) {

        if (user.isCheck()) {
            if (!selectedMembers.contains(user))
                selectedMembers.add(user);
        } else {
            if (selectedMembers.contains(user))
                selectedMembers.remove(user);
        }

        confirmButton.setEnabled(selectedMembers.size() != 0);

    }

    @Override
    public void onBackAction() {
        getActivity().finish();
    }

    /**
     * Members ticked for deletion. The list is cleared after a successful delete but kept after a
     * failed one, so the same selection can be sent again.
     */
    ArrayList<Member> selectedMembers = new ArrayList<Member>();

    /**
     * Uses the same list equality as onEvent, so it answers for an equal Member even if it is a
     * different instance.
     */
    public boolean isSelected(Member user) {
        return selectedMembers.contains(user);
    }

    /**
     * Asks for confirmation first. Only the positive button goes on to deleteMembers, and either
     * button dismisses the dialog.
     */
    void confirmDeleteMembers() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(getActivity());
        builder.setMessage(R.string.message_send_contact_delete_confirm);
        builder.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int which) {
                  dialogInterface.dismiss();
                  deleteMembers();
              }
          });
        builder.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int which) {
                  dialogInterface.dismiss();
              }
          }).create().show();
    }

    /**
     * Sends the group with only the selected members and TStatus.DELETED, with a loading indicator
     * shown until the callback arrives. On success the selection is cleared and the button
     * disabled before the list reloads. On error only the indicator is dismissed and a failure
     * toast is shown.
     */
    void deleteMembers() {

        LoadingUtil.show(getActivity());
        groupService.createOrUpdateGroup(GroupConverter.toTGroup(group.getId(), group.getName(), selectedMembers), TStatus.DELETED, new Callback() {
            @Override
            public void onComplete(Object object) {
                handleGroup((TGroup) object);
            }

            public void handleGroup(TGroup tgGroup) {
                group = GroupConverter.fromTGroup(tgGroup);
                dbManager.saveDeep(group, false);

                selectedMembers.clear();
                confirmButton.setEnabled(false);

                loadMembers();
                LoadingUtil.dismiss();
                // Tells the launching activity that the group changed.
                getActivity().setResult(Activity.RESULT_OK);
                ToastUtil.show(getApplicationContext(), R.string.message_send_contact_delete_successfully);
            }

            @Override
            public void onError(Exception exp) {
                LoadingUtil.dismiss();
                ToastUtil.show(getApplicationContext(), R.string.message_send_contact_delete_failed);
            }
        });
    }

    /**
     * Opens the contact picker in ADD mode for a result with request code 0.
     */
    void openAddMembers() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mode", MessageContactFragment.Mode.ADD);

        FragmentInstaniateActivity_.createIntentBuilder(this)
          .fragmentClassName(MessageContactFragment.class.getName())
          .arguments(bundle).startForResult(0);
    }

    /**
     * Does nothing unless the result is RESULT_OK. Otherwise it sends the picked members with
     * TStatus.ENABLED and, as deletion does, adopts and stores the server's group before
     * reloading. The delete selection is left untouched.
     */
    void onAddMembersResult(int resultCode, ArrayList<Member> members) {
        if (resultCode != Activity.RESULT_OK)
            return;

        LoadingUtil.show(getActivity());
        groupService.createOrUpdateGroup(GroupConverter.toTGroup(group.getId(), group.getName(), members), TStatus.ENABLED, new Callback() {
            @Override
            public void onComplete(Object object) {
                handleGroup((TGroup) object);
            }

            public void handleGroup(TGroup tgGroup) {
                group = GroupConverter.fromTGroup(tgGroup);
                dbManager.saveDeep(group, false);

                loadMembers();
                LoadingUtil.dismiss();
                getActivity().setResult(Activity.RESULT_OK);
                ToastUtil.show(getApplicationContext(), R.string.message_send_contact_add_successfully);
            }

            @Override
            public void onError(Exception exp) {
                LoadingUtil.dismiss();
                ToastUtil.show(getApplicationContext(), R.string.message_send_contact_add_failed);
            }
        });
    }

}
