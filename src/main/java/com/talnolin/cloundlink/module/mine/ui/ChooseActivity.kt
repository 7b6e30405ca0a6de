/*
 * Shows the strings from the "choose_array" extra as a list under the "choose_title" toolbar
 * title. Tapping a row returns its index as "choose_position" with RESULT_OK and closes the
 * screen.
 */
package com.talnolin.cloundlink.module.mine.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.base.BaseActivity
import kotlinx.android.synthetic.main.activity_choose.*

class ChooseActivity:BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose)
        initData()
    }

    private fun initData() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        initToolBar(toolbar,true,intent.getStringExtra("choose_title"))
        val arrayExtra = intent.getStringArrayExtra("choose_array")
        // The adapter takes a non-null array, so the caller must supply "choose_array".
        list.adapter = MyAdapter(this, arrayExtra)
        list.setOnItemClickListener { parent, view, position, id ->
            var intent = Intent()
            // The position is the index into the passed array, which is what the caller reads
            // back.
            intent.putExtra("choose_position",position)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }
    // Supplies one row per string; getItemId returns the position itself.
    class MyAdapter(var context:Context, var list:Array<String>):BaseAdapter(){
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any? {
            TODO("Not yet implemented")
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            // Inflates a new row on every call rather than reusing convertView.
            var view =  View.inflate(context,R.layout.item_list,null)
            var tv = view.findViewById<TextView>(R.id.tv)
            tv.text = list.get(position)
            return view
        }

    }
}
