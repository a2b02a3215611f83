/*
 * Gathers fifteen single-method callback interfaces through which adapters report a row event to
 * their screen. Each method takes the row position first and the clicked view second, which is the
 * reverse of the ImgAdapter callbacks. Some method names start with a capital letter, so anyone
 * implementing them must match those names exactly.
 */
package com.solvolia.dcwa_app.Adapter;

import android.view.View;

public class CustomInterfces {

    public interface OnAllChecked {
        void onAllChecked(int position, View view);
    }

    public interface OnChecked {
        void onChecked(int position, View view);
    }

    public interface OnDel {
        /**
         * The method name is capitalised, unlike most others here, and implementations must use it
         * as written.
         */
        void OnDel(int position, View view);
    }

    public interface OnReduce {
        void onReduce(int position, View view);
    }

    public interface OnAdd {
        void onAdd(int position, View view);
    }

    public interface OnDetalis {
        void onDetalis(int position, View view);
    }

    /**
     * AddressAdapter takes this interface and the next two as its check, edit and delete
     * callbacks, and calls each only when it is non-null.
     */
    public interface OnCheckAdress {
        void onCheckAdress(int position, View view);
    }

    public interface OnEditAddress {
        void onEditAddress(int position, View view);
    }

    public interface OnDelAdress {
        void onDelAdress(int position, View view);
    }

    /**
     * This interface and the next four all use capitalised method names and the same
     * position-then-view order.
     */
    public interface OnClickToCK {
        void OnClickToCK(int position, View view);
    }

    public interface OnClickToDetalis {
        void OnClickToDetalis(int position, View view);
    }
    public interface OnClickToServer {
        void OnClickToServer(int position, View view);
    }
    public interface OnClickToOne {
        void OnClickToOne(int position, View view);
    }
    public interface OnClickToTwo {
        void OnClickToTwo(int position, View view);
    }

    public interface OnProp {
        void onProp(int position, View view);
    }

}
