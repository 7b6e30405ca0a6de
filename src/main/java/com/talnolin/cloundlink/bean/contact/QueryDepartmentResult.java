package com.talnolin.cloundlink.bean.contact;

//查询结果实体类
public class QueryDepartmentResult {
}
