/*
 * Login screen that checks credentials online through ServerCalls or, without internet, against
 * data stored on the device, and then opens MainActivity. On each button tap, the fields are
 * copied, validate marks any empty ones, and AppController's hasinternetAccess decides between
 * CheckLogin and NoInternet. A successful online login saves the returned user record both to the
 * Users table and to SharedPref. Those saved copies are what later let NoInternet accept the same
 * user offline. onResume registers this activity as AppController's currentContext so that its
 * popups attach here.
 */
package com.zalrilia.healthwatch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrilia.healthwatch.Database.Users;
import com.zalrilia.healthwatch.Models.LoginResponse;
import com.zalrilia.healthwatch.utils.ServerCalls;

public class LoginActivity extends AppCompatActivity {

    /**
     * Copied from the text fields on each tap. CheckLogin and NoInternet read these copies, not
     * the fields.
     */
    String userPas, userid;
    EditText edtuserid, edtpass;
    Button btnlogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        edtuserid = findViewById(R.id.input_email);
        edtpass = findViewById(R.id.input_password);
        btnlogin = findViewById(R.id.btn_login);
        // The button is disabled only on the online path. Each of the three ServerCalls callbacks
        // re-enables it, which stops a second request from starting while one is pending.
        btnlogin.setOnClickListener(view -> {
            userid = edtuserid.getText().toString();
            userPas = edtpass.getText().toString();
            if (validate()) {
                if (AppController.getInstance().hasinternetAccess){
                                 btnlogin.setEnabled(false);
                CheckLogin();}
                else
                { NoInternet();}

            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This has to happen before any popup is shown from this screen, because PopupDialog
        // builds its dialog on currentContext.
        AppController.getInstance().currentContext = this;
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before exiting instead of going back. Yes finishes this activity
        // and those below it in the task, while No just closes the popup.
        AppController.getInstance().PopupDialog(getLayoutInflater(), "Exit Application?", "Click yes to exit.", "Yes", "No", "alert.json",
                getResources().getColor(R.color.red_800), 0, false, new AppController.OnPopupResult() {
                    @Override
                    public void onPositive() {
                        finishAffinity();
                    }

                    @Override
                    public void onNegative() {

                    }
                });

    }

    /**
     * Checks both fields without stopping at the first error, so both can show an error at once.
     * Input made only of spaces counts as non-empty.
     */
    public boolean validate() {
        boolean valid = true;

        if (userid.isEmpty()) {
            edtuserid.setError("Enter a username");
            valid = false;
        } else {
            edtuserid.setError(null);
        }
        if (userPas.isEmpty()) {
            edtpass.setError("Please enter password");
            valid = false;
        } else {
            edtpass.setError(null);
        }

        return valid;
    }

    public void CheckLogin() {
        // This progress dialog cannot be cancelled, so it blocks input until a ServerCalls
        // callback dismisses it.
        final ProgressDialog PD = new ProgressDialog(this);
        PD.setMessage("Authenticating User, Please Wait...");
        PD.setCancelable(false);
        PD.show();
        ServerCalls.getInstance().LogIn(userid, userPas, new ServerCalls.OnLoginResult() {
            @Override
            public void onLoggedIn(LoginResponse response) {
                PD.dismiss();
                            btnlogin.setEnabled(true);
                // Reuses the stored row for this username if one exists, so logging in again
                // updates that record instead of adding a new one.
                Users users = Users.CheckIfUser(userid);
                if (users == null) {
                    users = new Users();
                }
                users.setAccess_token(response.getAccessToken());
                users.setUserId(response.getId());
                users.setHealthFacility(response.getHealthFacility());
                users.setHFMISCode(response.getHFMISCode());
                // The typed username and password are stored rather than values from the response,
                // so the offline checks in NoInternet compare against exactly what the user
                // entered.
                users.setUserName(userid);
                users.setPassword(userPas);
                users.setAccess(response.getAccessTab());
                users.setRole(response.getRole());
                users.setTownId(response.getTownId());
                users.save();
                // The same session is also written to SharedPref, which NoInternet falls back to
                // when no Users row matches.
                SharedPref sharedPref = new SharedPref(getApplicationContext());
                sharedPref.SaveCredentials(response.getAccessToken(), userid, userPas, response.getId(), response.getRole(),
                        response.getHFMISCode(), response.getHealthFacility(), response.getAccessTab(), response.getTownId());

                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            }

            @Override
            public void onLoginFailed() {
                PD.dismiss();
                btnlogin.setEnabled(true);
                Toast.makeText(LoginActivity.this, "Username or password is incorrect!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRequestFailed(int code, String message) {
                                btnlogin.setEnabled(true);
                PD.dismiss();
                // If message is null, concatenating it with "" shows the text "null" instead of
                // throwing.
                Toast.makeText(LoginActivity.this, "" + message, Toast.LENGTH_LONG).show();
            }
        });
    }

    // Offline login against users saved locally during an earlier online login
    void NoInternet(){
Users users;
// Offline login is possible only if at least one user was saved earlier by an online login.
Integer userCount= Users.GetUsers().size();
        if (userCount != null && userCount > 0) {
            // First looks for a stored user whose username and password both match. On a match,
            // that user's saved details become the current session in SharedPref.
            users = Users.GetUser(userid, userPas);
            if (users!=null){
                SharedPref sharedPref = new SharedPref(getApplicationContext());
                sharedPref.SaveCredentials(users.getAccess_token(),users.getUserName(),users.getPassword(),users.getUserId(),
                        users.getRole(),users.getHFMISCode(),users.getHealthFacility(),users.getAccess(),users.getTownId());
                startActivity(new Intent(this, MainActivity.class));
                return;

            }
            // If no row matches, it falls back to the last session in SharedPref. Login is
            // accepted only when that session is marked as logged in and both typed values equal
            // the stored ones.
            SharedPref sharedPref = new SharedPref(getApplicationContext());
            if (sharedPref.CheckLoggedIn() && userid.equals(sharedPref.GetLoggedInUser()) && userPas.equals(sharedPref.GetLoggedInPassword())){
                startActivity(new Intent(this, MainActivity.class));
            }
            else {
                Toast.makeText(this, "Username or password is incorrect!", Toast.LENGTH_LONG).show();
            }
        }
        else {
            // With no stored users, the positive button is hidden, so its "-" label never shows.
            // Ok, the negative button, is the only choice, and it finishes this activity and those
            // beneath it.
            AppController.getInstance().PopupDialog(getLayoutInflater(), "No Local User Found", "Please run this app online once to use it offline", "-", "Ok", "wifi.json", getResources().getColor(R.color.red_800), 0, true, new AppController.OnPopupResult() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {
                    finishAffinity();
                }
            });
        }


    }

}
